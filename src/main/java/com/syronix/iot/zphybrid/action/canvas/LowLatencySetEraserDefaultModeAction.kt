/*
 * Sets the default eraser mode in the panel tool config from the page's "defaultEraserMode" value.
 * It reads the current config, copies it with only that field replaced and writes it back through
 * updateConfig, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.findPanelToolConfigManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencySetEraserDefaultMode")
class LowLatencySetEraserDefaultModeAction : WebAction() {

    private val TAG = "LowLatencySetEraserDefaultModeAction"
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "setEraserDefaultMode:$params")

        activity?.findPanelToolConfigManager()?.let { manager ->
            params?.optInt("defaultEraserMode")?.takeIf { it > 0 }?.let { defaultEraserMode ->
                val currentConfig = manager.getConfig()
                val newConfig = currentConfig.copy(defaultEraserMode = defaultEraserMode)
                manager.updateConfig(newConfig)
            }
        }
        // 返回结果
        returnCallback?.call(JSONObject())
    }
}
