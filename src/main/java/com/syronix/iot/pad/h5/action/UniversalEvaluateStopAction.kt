/*
 * Stops the voice evaluation when the web page sends "iot_stopEvaluateUniversal". The params are
 * only logged, and nothing is returned through the callback.
 */
package com.syronix.iot.pad.h5.action

import android.app.Activity
import com.baidu.media.AppLog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.h5.VoiceEvaluateManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_stopEvaluateUniversal")
class UniversalEvaluateStopAction : WebAction() {

    private val TAG: String = "UniversalEvaluateStopAction"

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        AppLog.infoTagOnly(TAG, "Evaluate--->iot_stopEvaluateUniversal:$params")
        // This is the same singleton the start action uses, so it stops the session that action
        // began.
        VoiceEvaluateManager.instance.stopEvaluate()
    }
}
