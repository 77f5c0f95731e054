/*
 * Replaces the question image in the activity's low-latency layout with a base64-encoded bitmap
 * described by the page's parameters, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.media.AppLogger2
import com.baidu.media.findLowLatencyLayout
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencyDraft_changeImage")
class LowLatencyChangeImageDraftAction : WebAction() {
    private val TAG = "LowLatencyChangeImageDraftAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        AppLogger2.log(TAG, "receive LowLatencyChangeImageDraftAction")
        val retParams = JSONObject()
        activity?.let { safeActivity ->
            val lowLatencyLayout = safeActivity.findLowLatencyLayout()
            // The change needs an activity, a low-latency layout found in it and non-null params;
            // if any is missing, nothing is changed but the reply is still sent.
            if (lowLatencyLayout != null && params != null) {
                val width = params.optInt("width")
                val height = params.optInt("height")
                val base64 = params.optString("base64")
                val id = params.optString("id")
                // Both timing values default to 0 when they are missing or not numeric, and are
                // passed unchanged to changeQuestionBitmap.
                val transformDuring = params.optLong("transformDuring", 0L)
                val transitStartTime = params.optLong("transitStartTime", 0L)
                lowLatencyLayout.changeQuestionBitmap(
                    width,
                    height,
                    base64,
                    id,
                    transformDuring,
                    transitStartTime
                )
            }
        }
        returnCallback?.call(retParams)
    }
}
