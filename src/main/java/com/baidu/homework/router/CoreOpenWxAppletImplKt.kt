/*
 * Builds a WXLaunchMiniProgram request from the parameters and sends it through the IWXAPI. The
 * callback gets onSuccess when sendReq returns true, and code -3 when it returns false or throws.
 */
@file:JvmName("CoreOpenWxAppletImplKt")

package com.baidu.homework.router

import com.baidu.media.ResultCallback3
import com.baidu.media.WxAppletOpenParameters
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI

internal fun IWXAPI.openWXLaunchMini(parameters: WxAppletOpenParameters, callback: ResultCallback3) {
    // The current time in milliseconds serves as the request's transaction id.
    val transaction = "${System.currentTimeMillis()}"
    val req = WXLaunchMiniProgram.Req().apply {
        userName = parameters.userName
        path = parameters.path
        miniprogramType = parameters.type
        this.transaction = transaction
    }
    try {
        if (sendReq(req)) {
            callback.onSuccess()
        } else {
            callback.onError(-3, "unknown error")
        }
    } catch (e: Exception) {
        callback.onError(-3, "Exception: ${e.message}")
    }
}
