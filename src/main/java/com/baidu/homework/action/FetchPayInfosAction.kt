/*
 * Bridges the page's fetchPayInfos request to a Createpayorder network post and relays the outcome
 * to the page as errNo/errStr/data JSON. The request is asynchronous: onAction returns at once,
 * and the success or error listener later builds the reply and calls the return callback.
 */
package com.baidu.homework.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Createpayorder
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "fetchPayInfos")
class FetchPayInfosAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 24, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // The whole params object is serialized to a string and handed to buildInput unchanged.
        Net.post(activity, Createpayorder.Input.buildInput(params.toString()), object : Net.SuccessListener<Createpayorder>() {
            override fun onResponse(response: Createpayorder) {
                if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 25, arrayOf(Createpayorder::class.java), Void.TYPE).isSupported) {
                    return
                }
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("errNo", 0)
                    jsonObject.put("errStr", "success")
                    // On success, data is an object holding only payInfo, e.g.
                    // {"errNo":0,"errStr":"success","data":{"payInfo":...}}.
                    jsonObject.put("data", JSONObject().put("payInfo", response.payInfo))
                    returnCallback.call(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 27, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
                    return
                }
                val jsonObject = JSONObject()
                try {
                    // Errors reuse the network error's number and text, and data becomes an empty
                    // array rather than the object used on success, so the page must check errNo
                    // before reading data.
                    jsonObject.put("errNo", e.errorCode.errorNo)
                    jsonObject.put("errStr", e.errorCode.errorInfo)
                    jsonObject.put("data", JSONArray())
                    returnCallback.call(jsonObject)
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

            }
        })
    }

}
