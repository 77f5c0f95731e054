/*
 * Updates the eraser width in the panel tool config from the page's "eraserWidth" string, copying
 * the current config so every other field keeps its value, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.findPanelToolConfigManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencySetEraserWidth")
class LowLatencySetEraserWidthAction : WebAction() {

    private val TAG = "LowLatencySetEraserWidthAction"
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "setEraserWidth:$params")

        activity?.findPanelToolConfigManager()?.let { manager ->
            params?.optString("eraserWidth")?.takeIf { it.isNotEmpty() }?.let { eraserWidth ->
                val currentConfig = manager.getConfig()
                // For example, "3.5" becomes 3.5f.
                val eraserWidth = eraserWidth.toFloat()
                val newConfig = currentConfig.copy(eraserWidth = eraserWidth)
                manager.updateConfig(newConfig)
            }
        }
        // 返回结果
        returnCallback?.call(JSONObject())
    }
}
