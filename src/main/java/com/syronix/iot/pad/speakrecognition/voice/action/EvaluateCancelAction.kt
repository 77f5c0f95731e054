/*
 * Handles the page's iot_cancelEvaluate request by logging its parameters and calling stopEvaluate
 * on the shared VoiceEvaluateManager. The parameters are used only in the log line, and nothing is
 * sent back through the return callback.
 */
package com.syronix.iot.pad.speakrecognition.voice.action

import android.app.Activity

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppLog
import com.syronix.iot.pad.speakrecognition.voice.VoiceEvaluateManager
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "iot_cancelEvaluate")
class EvaluateCancelAction : WebAction() {
    private val TAG = "EvaluateDestroyAction"
    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        AppLog.infoTagOnly(TAG, "Evaluate--->iot_cancelEvaluate:${params}")
        VoiceEvaluateManager.instance.stopEvaluate()
    }
}
