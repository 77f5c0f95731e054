/*
 * Releases the playback path chosen by the audioType param. A value of 1 releases the
 * IAudioSpeakService player. A value of 2 destroys the ITxPeopleSpeakService animation, detaches
 * its root view and releases the IAudioSpeakDecodeService decoder. Any other value, including the
 * 0 that optInt returns for a missing field, releases nothing but is still logged.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.people.IAudioSpeakDecodeService
import com.dradenor.yike.mvp.people.IAudioSpeakService
import com.dradenor.yike.mvp.people.ITxPeopleSpeakService
import org.json.JSONObject

@FeAction(name = "AIClosedPlayer")
class AIClosedPlayerAction : WebAction() {
    val L = TaggedLogger("tag5", true)

    override fun onAction(
        activity: Activity?, params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // 取消播放器
        if (params != null) {
            val audioType = params.optInt("audioType")
            if (audioType == 1) {
                val audioSpeakService =
                    ControllerProvider.getInstance()
                        .getManager(IAudioSpeakService::class.java)
                audioSpeakService?.releasePlayAudioSpeak()
            }
            if (audioType == 2) {
                val txPeopleSpeakService =
                    ControllerProvider.getInstance()
                        .getManager(ITxPeopleSpeakService::class.java)
                // 动画播放器释放
                txPeopleSpeakService?.destroyPeople()
                // The animation is destroyed before its root view is removed from the parent. Both
                // calls are skipped when getManager gives null.
                txPeopleSpeakService?.removePeopleRootViewFromParent()

                // 解码播放器释放
                val iAudioSpeakDecodeService =
                    ControllerProvider.getInstance()
                        .getManager(IAudioSpeakDecodeService::class.java)
                // The decoder is released only on the audioType 2 path, never for 1.
                iAudioSpeakDecodeService?.releaseDecodeAudioSpeak()
            }

            L.i("tag5", "取消数字人播放器audioType= $audioType")
        }
    }
}
