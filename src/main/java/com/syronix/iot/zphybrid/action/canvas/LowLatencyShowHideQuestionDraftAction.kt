/*
 * Handles the iot_lowLatencyQuestionDraft_toggle bridge call by reading the draft image, size,
 * visibility and transition fields from the JSON params and passing them all to the low-latency
 * layout's showQuestionDraft in a single call. The caller gets an empty JSON object back whether
 * or not anything was shown.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.media.DebugLog
import com.baidu.media.findLowLatencyLayout
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencyQuestionDraft_toggle")
class LowLatencyShowHideQuestionDraftAction : WebAction() {

    private val TAG = "LowLatencyShowHideDraftAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.info(
            TAG,
            "receive LowLatencyShowHideQuestionDraftAction"
        )
        // If no low-latency layout is found or params is null, nothing is passed on, but the empty
        // reply below is still sent.
        activity?.findLowLatencyLayout()?.let {
            params?.let { being ->
                val width = being.optInt("width")
                val height = being.optInt("height")
                val imageBase64 = being.optString("base64")
                val show = being.optBoolean("show")
                val id = being.optString("id")
                val duration = being.optLong("transformDuring", 0)
                val startTime = being.optLong("transitStartTime", 0)
                val maxHeight = being.optInt("maxHeight", 0)
                val offsetY = being.optInt("offsetY", 0)
                val needResumeLayer = being.optBoolean("needResumeLocation", false)
                it.showQuestionDraft(
                    width, height, imageBase64, show, id,
                    duration, startTime, maxHeight, offsetY, needResumeLayer
                )
            }
        }
        returnCallback?.call(JSONObject())
    }
}
