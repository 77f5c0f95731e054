/*
 * Handles the page's hiddenFloatingWindow action: it sets whether the floating window is hidden,
 * based on the request's hidden field, and returns the code and message FloatAudioManager reports.
 */
package com.syronix.yike.book.webfloat

import android.app.Activity
import android.util.Log

import com.baidu.media.FloatAudioManager
import com.baidu.media.FeCallback
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "hiddenFloatingWindow")
class HiddenFloatingWindow : WebAction() {
    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        // Only a value of 1 hides the window. For example, "hidden":1 or "1" gives true, while 0,
        // 2 or a missing key gives false and shows it.
        val hidden = jsonObject.optInt("hidden", 0) == 1
        FloatAudioManager.setWindowHidden(hidden, object :
            FeCallback {
            override fun callBackCode(code: Int, msg: String) {
                Log.e("float_audio", "code:$code msg:$msg")
                returnCallback.call(JSONObject().put("code", code).put("msg", msg))
            }
        })
    }
}
