/*
 * Forwards the ruler type from the iot_lowLatencyUseRuler bridge call to the low-latency layout's
 * useRuler, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.media.DebugLog
import com.baidu.media.findLowLatencyLayout
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 功能：使用方式：JavaScript Bridge 快速响应的尺子的操作
 */
@FeAction(name = "iot_lowLatencyUseRuler")
class LowLatencyUseRulerAction : WebAction() {

    private val TAG = "LowLatencyUseRulerAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.info(
            TAG,
            params.toString()
        )
        activity?.findLowLatencyLayout()?.let {
            // A null params or a missing or non-numeric type becomes 0, and that 0 is still passed
            // to useRuler.
            it.useRuler(params?.optInt("type") ?: 0)
        }
        returnCallback?.call(JSONObject())
    }
}
