/*
 * Handles iot_initAsrAction. It applies the same activity guard as the other ASR actions and reads
 * an optional asrConfig object from params as a JSON string. It then initializes the shared
 * AsrController inside an app-wide coroutine and maps the resulting triple to a reply.
 */
package com.syronix.iot.pad.zpllmcore.action.asr

import android.app.Activity
import com.baidu.media.AIOT_PAD_LOG_I
import com.baidu.hbx.AsrController
import com.baidu.media.buildResponse
import com.baidu.media.successResponse
import com.baidu.media.CoroutineScopes
import com.baidu.media.orDefault
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.launch
import org.json.JSONObject

@FeAction(name = "iot_initAsrAction")
class InitAsrAction : WebAction() {

    companion object {
        const val TAG = "iot_llm_iot_initAsrAction"
        const val KEY_ASR_CONFIG = "asrConfig"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        AIOT_PAD_LOG_I(TAG, params?.toString())
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            // in case activity is null, finishing or destroyed
            returnCallback?.call(buildResponse(errNo = 100001, errMsg = "activity已销毁"))
            return
        }
        // This stays null when params is null, has no asrConfig key, or holds a non-object there.
        // For example, {"asrConfig":"x"} gives null because optJSONObject returns null for a
        // string.
        var asrConfig: String? = null
        params?.let {
            if (it.has(KEY_ASR_CONFIG)) {
                asrConfig = it.optJSONObject(KEY_ASR_CONFIG)?.toString()
            }
        }
        CoroutineScopes.appScope().launch {
            val result = AsrController.getInstance().initAsr(activity, returnCallback?.webview as? CacheHybridWebView, asrConfig)
            // A true first element maps to errNo 0. Otherwise the second element, passed through
            // orDefault, becomes errNo. The third element is the message in both cases.
            val code = if (result.first) {
                0
            } else {
                result.second.orDefault()
            }

            returnCallback?.call(buildResponse(errNo = code, errMsg = result.third))
        }
    }
}
