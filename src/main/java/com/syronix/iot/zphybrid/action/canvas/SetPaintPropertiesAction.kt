/*
 * Applies line color and width from the iot_setPaintPropertiesAction bridge call to write canvas
 * managers. WriteCanvasResolver.resolve receives two handlers, one for a list of managers and one
 * for a single manager, and both apply the same color and width rules; the resolver decides which
 * handler runs.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import android.graphics.Color
import com.baidu.media.DebugLog
import com.baidu.media.WriteCanvasResolver
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_setPaintPropertiesAction")
class SetPaintPropertiesAction : WebAction() {

    private val TAG = "SetPaintPropertiesAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.info(TAG, "SetWriteModeAction:$params")
        WriteCanvasResolver.resolve(activity, params) {
            // The reply is sent inside forEach, so returnCallback fires once per manager and not
            // at all for an empty list.
            onList { managers ->
                managers.forEach { manager ->
                    params?.optString("color")?.let { color ->
                        if (color.isNotEmpty()) {
                            // Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB"; anything
                            // else leaves the color unchanged.
                            runCatching { Color.parseColor(color) }.getOrNull()?.let { manager.setLineColor(it) }
                        }
                    }
                    // An empty width is ignored; any other text must parse as a float, because
                    // toFloat throws on non-numeric input.
                    params?.optString("width")?.let { width ->
                        if (width.isNotEmpty()) {
                            manager.setLineWidth(width.toFloat())
                        }
                    }
                    returnCallback?.call(JSONObject())
                }
            }
            // Applies the same rules as the list branch, with one reply after both updates.
            onSingle { manager ->
                params?.optString("color")?.let { color ->
                    if (color.isNotEmpty()) {
                        runCatching { Color.parseColor(color) }.getOrNull()?.let { manager.setLineColor(it) }
                    }
                }
                params?.optString("width")?.let { width ->
                    if (width.isNotEmpty()) {
                        manager.setLineWidth(width.toFloat())
                    }
                }
                returnCallback?.call(JSONObject())
            }
        }
    }
}
