/*
 * Handles the page's "iot_lowLatencyDraft_restore" call by asking the low-latency layout to
 * restore the draft stored under the "id" parameter, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.findLowLatencyLayout
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencyDraft_restore")
class LowLatencyRestoreDraftAction : WebAction() {
    private val TAG = "LowLatencyRestoreDraftAction"
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "$params")
        // A null activity, layout or params skips the restore, and the reply is sent either way.
        activity?.findLowLatencyLayout()?.let { layout ->
            params?.let { layout.restoreDraft(it.optString("id")) }
        }
        returnCallback?.call(JSONObject())
    }
}
