/*
 * Handles the web page's "iot_lowLatencyCloseRuler" call by closing the ruler on the activity's
 * low-latency layout, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.findLowLatencyLayout
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencyCloseRuler")
class LowLatencyCloseRulerAction : WebAction() {
    private val TAG = "LowLatencyCloseRulerAction"
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "$params")
        // If the activity is null or has no such layout, the ?. chain skips closing the ruler, but
        // the reply below is still sent.
        activity?.findLowLatencyLayout()?.closeRuler(false)
        returnCallback?.call(JSONObject())
    }
}
