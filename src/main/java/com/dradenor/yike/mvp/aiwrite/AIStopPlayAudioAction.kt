/*
 * Stops audio playback through IAiWInteractActionService, choosing the method by audioType. A
 * value of 1 stops the local original sound, and 2 stops the tx animation's audio.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "AIStopPlayAudio")
class AIStopPlayAudioAction : WebAction() {
    val L = TaggedLogger("tag5", true)

    override fun onAction(
        activity: Activity?, params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        L.i("", "停止播放音频")
        // Fetched before the params check, so a null manager turns both branches into no-ops.
        val actionService =
            ControllerProvider.getInstance()
                .getManager(IAiWInteractActionService::class.java)
        if (params != null) {
            // 1. 本机原声  2. tx动画原声
            val audioType = params.optInt("audioType")
            if (audioType == 1) { // 停止本机原声
                actionService?.dealStopAudioPlay()
            } else if (audioType == 2) { // 停止tx动画的音乐
                actionService?.dealStopTxPlay()
            }
        }
    }
}
