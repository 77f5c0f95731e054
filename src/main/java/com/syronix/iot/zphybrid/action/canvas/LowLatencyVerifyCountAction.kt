/*
 * Passes the count from the iot_lowLatencyVerifyCountAction bridge call to the host controller's
 * verifyPathCount, then always replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.media.DebugLog
import com.baidu.media.LowLatencyHost
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencyVerifyCountAction")
class LowLatencyVerifyCountAction : WebAction() {
    private val TAG = LowLatencyVerifyCountAction::class.java.simpleName

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.info(TAG, params.toString())
        (activity as? LowLatencyHost)?.let {
            it.getController()
                .apply {
                    params?.let {
                        // A missing or non-numeric count reaches verifyPathCount as 0.
                        verifyPathCount(it.optInt("count"))
                    } ?: DebugLog.error(TAG, "params is null")
                }
        }
        returnCallback?.call(JSONObject())
    }

}
