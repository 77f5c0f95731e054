/*
 * Handles the web page's "iot_destroyEvaluateUniversal" request by logging its parameters and
 * calling cancelEvaluate on the shared VoiceEvaluateManager, with no reply sent through
 * returnCallback.
 */
package com.syronix.iot.pad.h5.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppLog
import com.syronix.iot.pad.h5.VoiceEvaluateManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_destroyEvaluateUniversal")
class UniversalEvaluateDestroyAction : WebAction() {
    private val TAG = "UniversalEvaluateDestroyAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        AppLog.infoTagOnly(TAG, "Evaluate--->iot_destroyEvaluateUniversal:$params")
        // Destroy is routed to cancelEvaluate, while the cancel action only pauses the evaluation.
        VoiceEvaluateManager.instance.cancelEvaluate()
    }
}
