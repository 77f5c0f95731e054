/*
 * Handles the page's closeFloatingWindow action: it asks FloatAudioManager to close the floating
 * window and returns the resulting code and message to the page as JSON.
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

@FeAction(name = "closeFloatingWindow")
class CloseFloatingWindow : WebAction() {
    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        FloatAudioManager.closeFloatWindow(object :
            FeCallback {
            override fun callBackCode(code: Int, msg: String) {
                Log.e("float_audio", "code:$code msg:$msg")
                // The reply is sent from inside the callback, so it waits for the manager's
                // result; request parameters are ignored.
                returnCallback.call(JSONObject().put("code", code).put("msg", msg))
            }
        })
    }
}
