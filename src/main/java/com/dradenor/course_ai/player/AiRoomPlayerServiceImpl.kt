/*
 * Sets up in-room video playback inside the given container while the component service is
 * constructed. The init block first adds the main player view on a black background, then a
 * full-size gesture overlay for the course and lesson, so the gesture view sits above the video.
 * The loading service gets status (0, 1) while playback starts and (0, 0) on each first-frame
 * callback. The first such callback after init completes also runs the volume check through
 * AiPlayerUtil.checkSound.
 */
package com.dradenor.course_ai.player

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.ComponentManager
import com.baidu.media.PlayerListenerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.course_ai.player.interfacePlayer.IAiRoomPlayerServiceImpl
import com.dradenor.course_ai.player.widget.AiPlayerGestureView
import com.dradenor.course_ai.service.IRoomLoadingService

/**
 * 课中视频播放逻辑
 */
class AiRoomPlayerServiceImpl(
    controllerProvider: ComponentHost,
    val courseId: Long,
    val lessonId: Long,
    val container: FrameLayout,
    val context: Context
) : AbsComponentService(controllerProvider), IAiRoomPlayerServiceImpl {

    /**
     * Set only after both views are added and cleared by the first first-frame callback that sees
     * it, so checkSoundLevel runs at most once per instance.
     */
    private var isOnExecuteOnce = false

    init {
        addVideoPlayView()
        addGestureView()
        isOnExecuteOnce = true
    }

    override fun addGestureView() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, 46826, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // MATCH_PARENT on both axes lets the gesture view cover the whole container above the
        // video.
        container.addView(
            AiPlayerGestureView(context, courseId, lessonId),
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun addVideoPlayView() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, 46825, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The loading service is captured by the listener below for its status updates.
        val service = ComponentManager.getInstance().queryComponent(IRoomLoadingService::class.java) as IRoomLoadingService
        val util = AiPlayerUtil.getAiPlayerService()
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.CENTER
        container.addView(util.getMainPlayerView(), lp)
        container.setBackgroundColor(Color.BLACK)
        // The listener is registered before startPlay, so it is in place when playback begins.
        util.addVideoListener(object : PlayerListenerAdapter() {
            override fun onFirstVideoOrAudio() {
                if (PatchProxy.proxy(
                        arrayOf<Any>(), this, changeQuickRedirect,
                        false, 46828, arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                super.onFirstVideoOrAudio()
                service.showStatus(0, 0)
                if (isOnExecuteOnce) {
                    isOnExecuteOnce = false
                    // 检测音量大小
                    checkSoundLevel()
                }
            }
        })
        // Status is set before startPlay, and the first-frame callback later switches it to (0,
        // 0).
        service.showStatus(0, 1)
        util.startPlay()
    }

    override fun checkSoundLevel() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, 46827, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 检测音量大小
        AiPlayerUtil.checkSound(context)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
