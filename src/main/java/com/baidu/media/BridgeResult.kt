/*
 * Builds the JSON envelope returned to bridge callers with errNo, errMsg and data keys, logging
 * each envelope, and runs suspend blocks on the main thread.
 */
@file:JvmName("BridgeResult")

package com.baidu.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.Executors

// Background work uses the package's single-thread scope (ScopeHolder.kt).

fun successResponse(): JSONObject {
    return buildResponse(null)
}

fun buildResponse(
    data: JSONObject? = null,
    errNo: Int = 0,
    errMsg: String = "success"
): JSONObject {
    return JSONObject().apply {
        put("errNo", errNo)
        put("errMsg", errMsg)
        // org.json drops the key when the value is null, so successResponse's envelope holds only
        // errNo 0 and errMsg "success".
        put("data", data)
    }.also {
        LiveLog.info("iot_llm_nativecallback", "result===> $it")
    }
}

fun launchOnUi(block: suspend CoroutineScope.() -> Unit) {
    // Each call makes a new MainScope, so block runs on the main dispatcher; nothing here keeps or
    // cancels that scope.
    MainScope().launch {
        block()
    }
}
