/*
 * Handles the page's "iot_lowLatencyDraft_delete" call by asking the low-latency layout to delete
 * the draft named by the "id" parameter, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.findLowLatencyLayout
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencyDraft_delete")
class LowLatencyDeleteDraftAction : WebAction() {
    private val TAG = "LowLatencyDeleteDraftAction"
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "$params")
        // Nothing is deleted when the activity, its layout or params is null; a params object
        // without "id" still calls deleteDraft, with optString's empty string as the id.
        activity?.findLowLatencyLayout()?.let { layout ->
            params?.let { layout.deleteDraft(it.optString("id")) }
        }
        returnCallback?.call(JSONObject())
    }
}
