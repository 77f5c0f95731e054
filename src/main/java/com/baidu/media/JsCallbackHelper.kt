/*
 * Builds a JSON object with "message" and "result" fields and passes it to an optional web view
 * callback. sendSuccess always sends result 0, and sendError always sends 1.
 */
package com.baidu.media

import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONException
import org.json.JSONObject

object JsCallbackHelper {
    fun sendResult(result: Int, msg: String?, tag: String, callback: HybridWebView.ReturnCallback?) {
        val res = JSONObject()
        try {
            res.put("message", msg)
            res.put("result", result)
        } catch (e: JSONException) {
            AppLogger2.logError(tag, e.message, e)
            throw RuntimeException(e)
        }
        // With a null callback the JSON is still built, but nothing is delivered.
        if (callback != null) {
            callback.call(res)
        }
    }

    fun sendSuccess(msg: String?, tag: String, callback: HybridWebView.ReturnCallback?) {
        sendResult(0, msg, tag, callback)
    }

    fun sendError(msg: String?, tag: String, callback: HybridWebView.ReturnCallback?) {
        sendResult(1, msg, tag, callback)
    }
}
