/*
 * Handles iot_stopEvaluate by cancelling the current evaluation on the shared
 * VoiceEvaluateManager. Params are only logged, and no result is returned through returnCallback.
 */
package com.syronix.iot.pad.speakrecognition.voice.action

import android.app.Activity
import com.baidu.media.AppLog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.speakrecognition.voice.VoiceEvaluateManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_stopEvaluate")
class EvaluateStopAction : WebAction() {

    private val TAG = "EvaluateStopAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        AppLog.infoTagOnly(TAG, "Evaluate--->iot_stopEvaluate:$params")
        VoiceEvaluateManager.instance.cancelEvaluate()
    }
}
