package com.baidu.media

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Kuikly module that forwards toast and log requests to the native bridge.
 */
class BridgeToastModule : Module() {
    companion object {
        /**
         * The name this module is registered and looked up under. Changing it breaks the match
         * with the native side.
         */
        const val MODULE_NAME = "HRBridgeModule"
        const val METHOD_TOAST = "toast"
        const val METHOD_LOG = "log"
    }

    override fun moduleName(): String {
        return MODULE_NAME
    }

    /**
     * Sends a message to native and optionally registers a callback.
     * @param methodName The method name to call on native
     * @param data Optional data to send to native
     * @param callbackFn Optional callback to receive response from native
     */
    private fun sendToNative(
        methodName: String,
        data: JSONObject?,
        callbackFn: ((JSONObject?) -> Unit)?
    ) {
        // The data goes to native as its JSON string, or null when no data is given. With a null
        // callback no reply is delivered.
        toNative(
            false,
            methodName,
            data?.toString(),
            callbackFn,
            false
        )
    }

    /**
     * Sends a toast message to native.
     */
    fun showToast(content: String) {
        val data = JSONObject().apply {
            put("content", content)
        }
        // No callback is passed, so nothing comes back from native.
        sendToNative(METHOD_TOAST, data, null)
    }

    /**
     * Sends a log message to native.
     */
    fun logMessage(content: String) {
        val data = JSONObject().apply {
            put("content", content)
        }
        sendToNative(METHOD_LOG, data, null)
    }
}
