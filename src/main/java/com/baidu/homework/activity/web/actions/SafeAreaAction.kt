/*
 * Reports the screen's safe-area insets to a web page for the ui_safeAreaInsets bridge call. Only
 * one inset is computed: top in portrait or left in landscape. It is scaled against a 1280-unit
 * screen length. Right and bottom are always 0, and the callback JSON is also written to the Arc
 * log. feCallback turns the name/value pairs into that JSONObject.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import com.baidu.media.ScreenInsetUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.arc.gate.Arc
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "ui_safeAreaInsets")
class SafeAreaAction : WebAction() {
    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        callback: HybridWebView.ReturnCallback
    ) {
        var top = 0.0
        var left = 0.0
        val right = 0
        val bottom = 0
        if (ScreenInsetUtil.hasSafeArea(activity)) {
            val height = ScreenDensityUtil.getSafeAreaHeight(activity).toDouble()
            if (isPortrait(activity)) {
                // Example: a 100 px safe area on a 2560 px tall screen gives 100 * (1280 / 2560) =
                // 50.
                top = height * (1280.0 / ScreenDensityUtil.getScreenHeight())
            } else {
                left = height * (1280.0 / ScreenDensityUtil.getScreenWidth())
            }
        }
        val json = feCallback(
            "left" to left,
            "right" to right,
            "top" to top,
            "bottom" to bottom
        )
        callback.call(json)
        Arc.writeLogWithType("hall", Log.VERBOSE, "FeSaleLog_SafeAreaAction", "callback : $json", "", "SafeAreaAction", "")
    }

    fun isPortrait(context: Context): Boolean {
         return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }
}

/**
 * Pairs are put in order, so a repeated key keeps its last value. With JSONObject.put, a null
 * value removes the key instead of storing it.
 */
fun feCallback(vararg data: Pair<String, Any?>): JSONObject {
    val resNotNull = JSONObject()
    for (vo in data){
        resNotNull.put(vo.first, vo.second)
    }
    return resNotNull
}
