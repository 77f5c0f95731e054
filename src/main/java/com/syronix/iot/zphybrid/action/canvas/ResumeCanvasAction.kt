/*
 * Redraws saved strokes onto write canvases from the iot_ResumeCanvasGraphics bridge call. When
 * the payload has a "list" array, each entry goes to the canvas named by its canvasId; any other
 * payload goes to the current canvas. Both paths build nested float lists with formatPathList,
 * which drops bad points and bounds pressure before resumeDrawing sees them. returnCallback is not
 * called here.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.media.DebugLog
import com.baidu.media.MathUtils2
import com.baidu.media.getWriteCanvasManager
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONArray
import org.json.JSONObject

/**
 *
 * 功能：使用方式：JavaScript Bridge 快速恢复画布重绘的操作
 */
@FeAction(name = "iot_ResumeCanvasGraphics")
class ResumeCanvasAction : WebAction() {

    companion object {
        private const val TAG = "newCanvasAction"

    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {

        DebugLog.info(TAG, "params:$params")
        // A null params or one without a list array falls through to onResumeSingly, while
        // {"list":[{"canvasId":2,"pathList":[...]}]} takes the multiple path.
        val list = params?.optJSONArray("list") ?: return onResumeSingly(activity, params)
        onResumeMultiple(activity, list)
    }

    private fun onResumeMultiple(activity: Activity?, list: JSONArray) {
        // With no activity or canvas manager the map is empty, so every entry is skipped without
        // drawing.
        val canvasMapById = activity?.getWriteCanvasManager()?.getCanvasManagers().orEmpty()

        val size = list.length()
        for (index in 0 until size) {
            val item = list.optJSONObject(index) ?: continue
            // A missing canvasId defaults to -1, and that entry is logged and skipped; ids that
            // are not in the map are skipped silently at the resumeDrawing call.
            val canvasId = item.optInt("canvasId", -1)
            if (canvasId < 0) {
                DebugLog.warn(TAG, "canvasId missing at index=$index")
                continue
            }

            val pathList = formatPathList(item)
            if (pathList.isNotEmpty()) {
                canvasMapById[canvasId]?.resumeDrawing(pathList)
            }
        }
    }

    private fun onResumeSingly(activity: Activity?, params: JSONObject?) {
        val pathList = formatPathList(params)
        formatImagePath(params)
        // A null or empty path list means nothing is redrawn.
        if (pathList.isNullOrEmpty()) return

        activity?.getWriteCanvasManager()?.getCurrentCanvasManager()?.resumeDrawing(pathList)
    }

    private fun formatImagePath(params: JSONObject?): String? {
        return params?.optString("imgPath")
    }

    /**
     * Each element of pathList must itself be an array of arrays, because getJSONArray throws
     * JSONException for anything else.
     */
    private fun formatPathList(params: JSONObject?): ArrayList<ArrayList<ArrayList<Float>>> {
        // When params is null or has no "pathList", an empty list is returned.
        val jsonList = params?.optJSONArray("pathList")
        if (jsonList == null) {
            return ArrayList()
        }
        val list = ArrayList<ArrayList<ArrayList<Float>>>()

        for (i in 0 until jsonList.length()) {
            val data1 = jsonList.getJSONArray(i)
            val subList = ArrayList<ArrayList<Float>>()

            for (j in 0 until data1.length()) {
                val data2 = data1.getJSONArray(j)
                val subList2 =
                    ArrayList<Float>() // [x, y, pressure, pointLegDirection]
                val rawX = data2.optDouble(0, Double.NaN)
                val rawY = data2.optDouble(1, Double.NaN)
                val rawPressure = data2.optDouble(2, Double.NaN)
                val rawPointLegDirection = data2.optDouble(3, Double.NaN)

                // A point whose x or y is missing, NaN or infinite is dropped, so a stroke can end
                // up shorter or even empty; empty strokes are still added to the result.
                if (rawX.isInfinite() || rawX.isNaN() || rawY.isInfinite() || rawY.isNaN()) {
                    DebugLog.warn(TAG, "path point error x:$rawX y:$rawY")
                    continue
                }

                // Pressure defaults to 0.35 when missing and is otherwise held within 0.05 to 1.0,
                // so 1.7 becomes 1.0 and 0.01 becomes 0.05.
                val pressure = if (rawPressure.isInfinite() || rawPressure.isNaN()) {
                    0.35
                } else {
                    MathUtils2.clamp(
                        value = rawPressure,
                        min = 0.05,
                        max = 1.0
                    )
                }
                subList2.add(rawX.toFloat())
                subList2.add(rawY.toFloat())
                subList2.add(pressure.toFloat())
                // A missing direction stays NaN, because only x, y and pressure are checked.
                subList2.add(rawPointLegDirection.toFloat())
                subList.add(subList2)
            }
            list.add(subList)
        }
        return list
    }
}
