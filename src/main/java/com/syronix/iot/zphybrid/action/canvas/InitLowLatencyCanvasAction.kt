/*
 * Starts the low-latency canvas for the page: when the activity implements LowLatencyHost, the
 * JSON parameters supply the canvas rect, size and pen options that are passed to its controller,
 * and the page gets an empty JSON reply in every case.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import android.graphics.Rect
import com.baidu.media.AppLogger2
import com.baidu.media.LowLatencyHost
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_initLowLatencyCanvas")
class InitLowLatencyCanvasAction : WebAction() {
    private val TAG = "iot_initLowLatencyCanvas"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        AppLogger2.log(TAG, params.toString())
        val retParams = JSONObject()
        params?.let { json ->
            if (activity is LowLatencyHost) {
                // Absent keys give 0 for coordinates and sizes, false for pen identification and
                // point reporting, view mode 1 and pen pressure true; a pressure value that is
                // present but not a boolean reads as false.
                activity.getController().startCanvas(
                    rect = Rect(
                        json.optInt("topLeftX"),
                        json.optInt("topLeftY"),
                        json.optInt("bottomRightX"),
                        json.optInt("bottomRightY")
                    ),
                    width = json.optInt("canvasWidth"),
                    height = json.optInt("canvasHeight"),
                    isAutoIdentificationPen = json.optBoolean("isAutoIdentificationPen", false),
                    isReportPoint = json.optBoolean("isReportPoint", false),
                    viewMode = json.optInt(
                        "viewMode",
                        1
                    ),
                    isPenPressureEnabled = if (json.has("isPenPressureEnabled"))
                        json.optBoolean("isPenPressureEnabled")
                    else true
                )
            }
        }
        returnCallback?.call(retParams)
    }
}
