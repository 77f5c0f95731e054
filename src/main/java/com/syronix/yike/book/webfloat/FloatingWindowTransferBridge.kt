/*
 * Handles the page's floatingWindowTransferBridge action by forwarding the request's jsContext
 * string to the floating window through FloatAudioManager, then returning the code and message it
 * reports.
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

@FeAction(name = "floatingWindowTransferBridge")
class FloatingWindowTransferBridge : WebAction() {
    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        // optString does not throw when the key is absent, so a request without jsContext is still
        // forwarded.
        val jsContext = jsonObject.optString("jsContext")
        FloatAudioManager.sendBridgeMessage(jsContext, object : FeCallback {
            override fun callBackCode(code: Int, msg: String) {
                // jsContext is logged with the result, so a reply can be matched to the message
                // that caused it.
                Log.e("float_audio", "code:$code msg:$msg jsContext:$jsContext")
                returnCallback.call(JSONObject().put("code", code).put("msg", msg))
            }
        })
    }
}
