/*
 * Sets the pen write mode from the iot_lowLatencySetWriteModeAction bridge call on the activity's
 * panel tool config manager, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.media.DebugLog
import com.baidu.media.findPanelToolConfigManager
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencySetWriteModeAction")
class LowLatencyWriteModeAction : WebAction() {

    private val TAG = "LowLatencyWriteModeAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.info(
            TAG,
            params.toString()
        )
        activity?.findPanelToolConfigManager()?.let {
            params?.apply {
                // Only positive modes apply; a missing, zero or negative writeMode leaves the
                // config unchanged.
                optInt("writeMode").takeIf { mode -> mode > 0 }?.run {
                    // copy replaces writeMode alone and keeps every other config field.
                    it.updateConfig(
                        it.config.copy(writeMode = this)
                    )
                }
            }
        }
        returnCallback?.call(JSONObject())
    }
}
