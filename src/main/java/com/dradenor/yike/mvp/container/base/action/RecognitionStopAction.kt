/*
 * Handles the page's recognitionStop call by stopping the shared recognizer and, if the activity
 * is an IActivity with a video presenter, undoing what the start action set up for sourceType 1.
 */
package com.dradenor.yike.mvp.container.base.action

import android.app.Activity

import com.baidu.media.VoiceRecognizer2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.MvpController
import com.dradenor.yike.mvp.inter.act.IActivity

import org.json.JSONObject

@FeAction(name = "recognitionStop")
class RecognitionStopAction : WebAction() {
    override fun onAction(
        activity: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        VoiceRecognizer2.getInstance().stop()
        //关闭语音高度
        val act = activity as? IActivity
        act?.presenter?.videoPresenter?.apply {
            // Uses the same key 6 and MvpController.publishVoice value that the start action used.
            removeListernr(6)
            stopAudioListener(MvpController.publishVoice)
        }
    }
}
