/*
 * Clears everything drawn in the activity's low-latency layout when one can be found, and always
 * replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.media.AppLogger2
import com.baidu.media.findLowLatencyLayout
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencyClearAll")
class LowLatencyClearAllAction : WebAction() {

    private val TAG = "LowLatencyClearAllAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        // The params are only logged; none of their fields changes what is cleared.
        AppLogger2.log(TAG, params.toString())
        activity?.let { safeActivity ->
            val lowLatencyLayout = safeActivity.findLowLatencyLayout()
            lowLatencyLayout?.clearAll()
        }
        returnCallback?.call(JSONObject())
    }
}
