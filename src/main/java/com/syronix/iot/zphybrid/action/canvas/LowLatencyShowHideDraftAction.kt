/*
 * Shows or hides the draft named by "id" on the low-latency layout according to the page's "show"
 * flag, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.findLowLatencyLayout
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencyDraft_toggle")
class LowLatencyShowHideDraftAction : WebAction() {
    private val TAG = "LowLatencyShowHideDraftAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {

        DebugLog.log(TAG, "$params")

        activity?.findLowLatencyLayout()?.let {
            if (params != null) {
                // optBoolean reads a missing "show" as false, so such a call hides the draft.
                it.showDraft(params.optBoolean("show"), params.optString("id"))
            }
        }
        returnCallback?.call(JSONObject())
    }
}
