/*
 * Sends results to the web page as a NATIVE_CALLBACK script call carrying an action name and JSON
 * data; toJsonString builds such data from key-value pairs.
 */
package com.baidu.media

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.syronix.common.web.WebView
import com.syronix.model.ReturnResponse
import org.json.JSONObject

/**
 * 返回给前端的回调
 */
fun WebView.sendNativeCallback(method: String, param: String) {
    // Skips sending when the host activity is finishing or destroyed.
    if (context is FragmentActivity && (context as FragmentActivity).isFinishing) {
        return
    }
    if (context is FragmentActivity && (context as FragmentActivity).isDestroyed) {
        return
    }
    ReturnResponse.L.d("loadFECallback-NATIVE_CALLBACK", "method:$method param:$param")
    val data = JSONObject()
    data.put("action_type", method)
    data.put("data", JSONObject(param))
    val callback = "javascript:NATIVE_CALLBACK($data);void(0);"
    // Runs the script directly on the main thread, otherwise posts it to the view's handler; a
    // null handler drops the call.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        evaluateJavascript(callback, null)
    } else {
        handler?.post {
            evaluateJavascript(callback, null)
        }
    }
}

fun toJsonString(vararg data: ValuePair<String, Any>): String {
    val json = JSONObject()
    for (pair: ValuePair<String, Any> in data) {
        json.put(pair.first, pair.second)
    }
    return json.toString()
}
