/*
 * Turns the page's "noWritableAreas" list into AreaParams rectangles and passes the whole list to
 * the low-latency layout in one setNoWritableArea call, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.findLowLatencyLayout
import com.syronix.iot.pad.zphandwrite.data.AreaParams
import com.dradenor.annotation.FeAction
import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "iot_lowLatencySetNoWritableArea")
class LowLatencyNoWritableAreaAction : WebAction() {
    private val TAG = "LowLatencyNoWritableAreaAction"
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "$params")
        activity?.findLowLatencyLayout()?.let { layout ->
            val array = params?.optJSONArray("noWritableAreas") ?: JSONArray()
            val areas = mutableListOf<AreaParams>()
            for (i in 0 until array.length()) {
                // Each entry is parsed separately: a non-object entry makes getJSONObject throw,
                // the exception is printed and only that entry is skipped.
                try {
                    val obj = array.getJSONObject(i)
                    // Missing or non-numeric keys read as 0, so {"x":10,"y":20} becomes
                    // AreaParams(10, 20, 0, 0).
                    val x = obj.optInt("x")
                    val y = obj.optInt("y")
                    val w = obj.optInt("w")
                    val h = obj.optInt("h")
                    areas.add(AreaParams(x, y, w, h))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            layout.setNoWritableArea(areas)
        }
        returnCallback?.call(JSONObject())
    }
}
