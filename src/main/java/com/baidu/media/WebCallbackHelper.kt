package com.baidu.media

import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONObject

/**
 * Tells a page about an event of its recording through the action's return callback:
 * {"action_type": "<event>", "data": {...}}, for an error {"errNo": code, "errMsg": msg} as the
 * data.
 */
object WebCallbackHelper {
    @JvmStatic
    fun callbackResult(event: RecordEvent, data: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        returnCallback?.call(JSONObject().apply {
            put("action_type", event.name)
            put("data", data ?: JSONObject())
        })
    }

    @JvmStatic
    fun callbackError(event: RecordEvent, code: Int, msg: String?, returnCallback: HybridWebView.ReturnCallback?) {
        callbackResult(event, JSONObject().apply {
            put("errNo", code)
            put("errMsg", msg ?: "")
        }, returnCallback)
    }
}
