/*
 * Switches the active tool in the panel tool config from the page's "toolType" value and, for some
 * tool types, also resets the default eraser mode. Both fields are written in one updateConfig
 * call before the reply with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.findPanelToolConfigManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencySetToolType")
class LowLatencySetToolTypeAction : WebAction() {

    companion object {
        private const val TAG = "LowLatencySetToolTypeAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "SetToolTypeAction:$params")

        activity?.findPanelToolConfigManager()?.let { manager ->
            params?.optInt("toolType")?.takeIf { it > 0 }?.let { toolType ->
                val currentConfig = manager.getConfig()
                // Tool type 2 sets eraser mode 1 and type 3 sets mode 2; any other type, such as
                // 1, keeps the mode already stored.
                val defaultEraserMode = when (toolType) {
                    2 -> 1
                    3 -> 2
                    else -> currentConfig.defaultEraserMode
                }
                val newConfig = currentConfig.copy(
                    toolType = toolType,
                    defaultEraserMode = defaultEraserMode
                )
                manager.updateConfig(newConfig)
            }
        }
        // 返回结果
        returnCallback?.call(JSONObject())
    }
}
