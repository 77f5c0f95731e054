/*
 * Asks ImpService to run the login ad and relays to the bridge caller whichever of its three
 * callbacks fires. All three callbacks convert the message the same way. A non-empty msg is parsed
 * as JSON and forwarded, while an empty one becomes an empty object. The reply alone therefore
 * does not show whether open, close or error fired.
 */
package com.syronix.airclass.flutter.action.login

import android.app.Activity
import android.text.TextUtils
import com.baidu.media.JsBridgeHandler
import com.baidu.media.JsCallback
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.imp.ImpService
import org.json.JSONObject

/**
 * 新用户登录成功后, 弹投放弹窗
 */
class FalconRequestNewRegisterLoginADAction : JsBridgeHandler {

    override fun handle(activity: Activity, jsonObject: JSONObject, returnCallback: JsCallback) {
        val impService = ServiceProvider.get(ImpService::class.java)
        impService.requestLoginAd(object : ImpService.Callback {
            override fun close(msg: String) {
                val json = JSONObject()
                // The json created above is used only when msg is empty, as the fallback reply.
                val jsonResult = if (!TextUtils.isEmpty(msg)) JSONObject(msg) else json
                returnCallback.call(jsonResult)
            }

            // Open replies through the same returnCallback as close, so the caller receives one
            // reply for each callback the service invokes.
            override fun open(msg: String) {
                val json = JSONObject()
                val jsonResult = if (!TextUtils.isEmpty(msg)) JSONObject(msg) else json
                returnCallback.call(jsonResult)
            }

            override fun onError(msg: String) {
                val json = JSONObject()
                val jsonResult = if (!TextUtils.isEmpty(msg)) JSONObject(msg) else json
                returnCallback.call(jsonResult)
            }
        })
    }
}
