/*
 * Decrypts or re-encodes a response handed over by the web page and returns it as Base64 under
 * originalResponseBase64. onAction drops the call with no reply when params is null or the
 * activity is not a LifecycleOwner. Otherwise it does the work on Dispatchers.Default inside the
 * activity's lifecycleScope and switches to Dispatchers.Main to deliver the result. Because
 * lifecycleScope is cancelled when the activity is destroyed, a call still running at that point
 * never answers.
 */
package com.syronix.iot.zphybrid.action.cypher

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.DeviceUtils2
import com.baidu.media.ResponseDecryptHelperV1
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Base64

@FeAction(name = "iot_decryptResponse")
class DecryptResponseAction : WebAction() {
    companion object {
        private const val TAG = "DecryptResponseAction"

        private const val KEY_RESPONSE_BASE64 = "responseBase64"
        private const val KEY_ORIGINAL_RESPONSE_BASE64 = "originalResponseBase64"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (params == null) {
            return
        }
        DebugLog.d(
            TAG,
            "to decode $params by $KEY_RESPONSE_BASE64, will return by key $KEY_ORIGINAL_RESPONSE_BASE64"
        )
        val mainScope = (activity as? LifecycleOwner)?.lifecycleScope ?: return
        mainScope.launch(Dispatchers.Default) {
            // Decryption happens only when both checks pass. Otherwise the bytes of the
            // responseBase64 text are encoded again: "AQID" comes back as "QVFJRA==". An absent key
            // or a failed decode comes back empty.
            val result = try {
                if (ResponseDecryptHelperV1.isAesGcm(params) && ResponseDecryptHelperV1.isGzip(params)) {
                    ResponseDecryptHelperV1.decryptResponseBytes(params, DeviceUtils2.getDeviceSecret())
                } else {
                    params.getString(KEY_RESPONSE_BASE64).toByteArray()
                }
            } catch (e: Exception) {
                DebugLog.d(TAG, "decode failed: $e")
                "".toByteArray()
            }
            val jsonObject = JSONObject()
            jsonObject.put(KEY_ORIGINAL_RESPONSE_BASE64, Base64.getEncoder().encodeToString(result))
            // The reply is sent from Dispatchers.Main, not from the background worker that did the
            // decoding.
            withContext(Dispatchers.Main) {
                returnCallback?.call(jsonObject)
            }
        }
    }
}
