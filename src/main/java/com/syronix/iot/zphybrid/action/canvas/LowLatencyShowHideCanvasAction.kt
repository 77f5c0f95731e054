/*
 * Shows or hides the native canvas through the controller of an activity that implements
 * LowLatencyHost. Other activities are left alone, and the page gets an empty JSON object either
 * way.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.LowLatencyHost
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencySetNativeVisibleAction")
class LowLatencyShowHideCanvasAction : WebAction() {

    private val TAG = "LowLatencyShowHideCanvasAction"
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "$params")
        if (activity is LowLatencyHost) {
            val layout = activity.getController()
            val mode = params?.optInt("mode")
            // Only mode 1 shows the canvas, passing an empty Rect and two nulls; mode 0, a missing
            // key or null params all hide it.
            if (mode == 1) {
                layout.showCanvas(android.graphics.Rect(), null, null)
            } else {
                layout.hideCanvas()
            }
        }
        // 返回结果
        returnCallback?.call(JSONObject())
    }
}
