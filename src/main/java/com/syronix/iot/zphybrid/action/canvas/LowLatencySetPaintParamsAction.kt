/*
 * Applies the page's pen color and stroke width to the panel tool config. Each parameter is
 * handled on its own: a present, non-empty value triggers its own getConfig, copy and
 * updateConfig, so one call may change the color, the width, both or neither. The page gets an
 * empty JSON object afterwards.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import android.graphics.Color
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.findPanelToolConfigManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_lowLatencySetPaintParams")
class LowLatencySetPaintParamsAction : WebAction() {

    private val TAG = "LowLatencySetPaintParamsAction"
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "SetWriteModeAction:$params")

        activity?.findPanelToolConfigManager()?.let { manager ->
            params?.optString("color")?.takeIf { it.isNotEmpty() }
                ?.let { colorRgbStr ->
                    val currentConfig = manager.getConfig()
                    // parseColor accepts "#RRGGBB" or "#AARRGGBB"; anything else leaves the color
                    // unchanged. For example, "#FF0000" gives 0xFFFF0000.
                    val mPaintColor = runCatching { Color.parseColor(colorRgbStr) }.getOrNull()
                        ?: return@let
                    val newConfig = currentConfig.copy(color = mPaintColor)
                    manager.updateConfig(newConfig)
                }

            params?.optString("width")?.takeIf { it.isNotEmpty() }?.let { widthStr ->
                val currentConfig = manager.getConfig()
                // For example, "4" becomes 4.0f.
                val strokeWidth = widthStr.toFloat()
                val newConfig = currentConfig.copy(width = strokeWidth)
                manager.updateConfig(newConfig)
            }
        }
        // 返回结果
        returnCallback?.call(JSONObject())
    }
}
