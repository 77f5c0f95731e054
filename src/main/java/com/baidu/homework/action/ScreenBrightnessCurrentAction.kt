/*
 * Answers the page's getBrightness request with the system screen brightness setting, scaled to a
 * fraction of 255.
 */
package com.baidu.homework.action

import android.app.Activity
import android.provider.Settings
import com.baidu.media.HallLog
import com.baidu.media.PairUtils
import com.baidu.media.buildJson
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "getBrightness")
class ScreenBrightnessCurrentAction : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        // Without a default value, getInt throws SettingNotFoundException if the setting is
        // absent, and then no reply is sent.
        val currentBrightness =
            Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        HallLog.debug(
            "ScreenBrightnessCurrentAction",
            "current brightness = $currentBrightness"
        )
        // The 1.0 factor makes the division use doubles, so a stored 128 reports about 0.502
        // instead of 0.
        returnCallback.call(buildJson(0, PairUtils.of("brightness", 1.0 * currentBrightness / 255)))
    }
}
