/*
 * Handles the web page's "iot_cancelEvaluateUniversal" request by logging its parameters and
 * asking the shared VoiceEvaluateManager to pause the current evaluation, with nothing sent back
 * through returnCallback.
 */
package com.syronix.iot.pad.h5.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppLog
import com.syronix.iot.pad.h5.VoiceEvaluateManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_cancelEvaluateUniversal")
class UniversalEvaluateCancelAction : WebAction() {
    private val TAG = "UniversalEvaluateCancelAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        AppLog.infoTagOnly(TAG, "Evaluate--->iot_cancelEvaluateUniversal:$params")
        // The page's cancel request is mapped onto pauseEvaluate, while the destroy action is the
        // one that calls cancelEvaluate.
        VoiceEvaluateManager.instance.pauseEvaluate()
    }
}
