/*
 * Handles the page's recognitionCancel call by cancelling the current voice recognition and then
 * releasing the shared recognizer; nothing is sent back through the return callback.
 */
package com.dradenor.yike.mvp.container.base.action

import android.app.Activity

import com.baidu.media.VoiceRecognizer2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "recognitionCancel")
class RecognitionCancelAction : WebAction() {
    override fun onAction(
        activity: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        VoiceRecognizer2.getInstance().cancel()
        VoiceRecognizer2.getInstance().release()
    }

}
