/*
 * Component service that creates the playback chat plugin when it is constructed and drops its
 * references on destroy. Init builds a Requester: its getChatService looks up the chat service and
 * keeps the result in cacheService, while its getVideoService looks up the player service on every
 * call. The Requester and the room ids are then passed to PlaybackChatPlugin, whose own init asks
 * for the video service and registers its listener.
 */
package com.dradenor.yike.mvp.plugin.chat2.playback

import android.app.Activity

import androidx.lifecycle.LifecycleOwner

import com.baidu.media.ControllerProvider
import com.baidu.media.ComponentHost
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service
import com.dradenor.yike.mvp.mix.service.chat2.playback.IPlaybackChatService
import com.dradenor.yike.mvp.plugin.chat2.playback.data.MsgHandle
import com.dradenor.yike.mvp.plugin.chat2.playback.data.Requester
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService

class PlaybackChatServiceImpl(
    controllerProvider: ComponentHost,
    val courseId: Long,
    val lessonId: Long,
    val liveRoomId: Long,
    val userStatusManager: UserStatusManager,
) : AbsComponentService(controllerProvider), IPlaybackChatService {

    private var cacheService: IMixChat2Service? = null
    private var playbackChatPlugin: PlaybackChatPlugin? = null

    init {
        MsgHandle.L.e("PBService", "回放聊天服务接入")
        // The host's context must be an Activity, or construction throws.
        val act: Activity = controllerProvider.context as Activity
        val requester = object : Requester() {
            override fun getChatService(): IMixChat2Service? {
                // A null lookup result is not kept, so the next call tries again.
                if (cacheService == null) {
                    cacheService = ControllerProvider.getInstance()
                        .getManager(IMixChat2Service::class.java)
                }
                return cacheService
            }

            override fun getVideoService(): IPlayControllerComponentService? {
                return ControllerProvider.getInstance()
                    .getManager(IPlayControllerComponentService::class.java)
            }
        }

        // getVideoService is called during this construction, so the player service is looked up
        // at this point.
        playbackChatPlugin = PlaybackChatPlugin(
            act, courseId, lessonId, liveRoomId, userStatusManager, requester
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // If the requester is called after destroy, it looks up the chat service again.
        cacheService = null
        playbackChatPlugin = null
    }


}
