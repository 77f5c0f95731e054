/*
 * Applies the page's brightness value to the current window only, leaving the system setting
 * unchanged, then replies with code 0.
 */
package com.baidu.homework.action

import android.app.Activity
import com.baidu.media.HallLog
import com.baidu.media.buildJson
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "setBrightness")
class ScreenBrightnessSetAction : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
       // getDouble throws JSONException when the key is missing or not a number, and then no reply
       // is sent.
       var brightness = params.getDouble("brightness")
        HallLog.debug("ScreenBrightnessSetAction", "get brightness = $brightness")
        activity.run{
            val window = this.window
            val attributes = window.attributes
            // The value is not clamped; by Android's rules a negative value means the window uses
            // the system brightness, and 0 to 1 sets it directly.
            attributes.screenBrightness = brightness.toFloat()
            // Assigning the attributes back to the window is what applies the change.
            window.attributes = attributes
        }
        returnCallback.call(buildJson(0))
    }
}
