/*
 * Handles the page's checkFloatingWindow action: it asks FloatAudioManager whether the floating
 * window exists and passes the reported code and message back to the page as JSON.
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

@FeAction(name = "checkFloatingWindow")
class CheckFloatingWindow : WebAction() {
    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        FloatAudioManager.checkExists(object :
            FeCallback {
            override fun callBackCode(code: Int, msg: String) {
                Log.e("float_audio", "code:$code msg:$msg")
                // The page gets its reply only when FloatAudioManager calls back; the request's
                // JSON is never read.
                returnCallback.call(JSONObject().put("code", code).put("msg", msg))
            }
        })
    }
}
