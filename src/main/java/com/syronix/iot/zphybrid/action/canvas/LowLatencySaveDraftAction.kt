/*
 * Handles the page's "iot_lowLatencyDraft_store" call by asking the low-latency layout to save a
 * draft under the "id" parameter, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.findLowLatencyLayout
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencyDraft_store")
class LowLatencySaveDraftAction : WebAction() {
    private val TAG = "LowLatencySaveDraftAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "$params")
        // With no activity, layout or params nothing is saved, yet the page still gets its reply.
        activity?.findLowLatencyLayout()?.let { layout ->
            params?.let { layout.saveDraft(it.optString("id")) }
        }
        returnCallback?.call(JSONObject())
    }
}
