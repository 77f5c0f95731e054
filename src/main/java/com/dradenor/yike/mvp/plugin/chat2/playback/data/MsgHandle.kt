/*
 * Holds the playback chat logger and decides whether playback chat mode is on. It returns true
 * only if some config entry named playbackChatMode has status 1, and false for a null or empty
 * list.
 */
package com.dradenor.yike.mvp.plugin.chat2.playback.data

import android.text.TextUtils
import com.baidu.homework.livecommon.baseroom.model.TeachingInit
import com.baidu.media.TaggedLogger

object MsgHandle {

    val L = TaggedLogger("PlaybackChat", true)

    fun isPlaybackChat(config: List<TeachingInit.InitSwitchConfig?>?): Boolean {
        config?.forEach {
            if (TextUtils.equals(it?.name, "playbackChatMode") && it?.status == 1) {
                return true
            }
        }
        return false
    }
}
