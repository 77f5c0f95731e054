/*
 * Logs every callback of the engine's EvalResultListener and turns VAD results into one hook.
 * onVad parses the result text as JSON and calls onVadSuccess only when vad_status equals 2.
 * Subclasses override the open hooks and, because of @CallSuper, are expected to call the base
 * version so that the logging still happens. onVad itself is final, so subclasses cannot replace
 * this parsing rule.
 */
package com.dradenor.yike.lanvatia

import androidx.annotation.CallSuper
import com.baidu.media.AppLogger
import com.lanvatia.aiengine.EvalResult
import com.lanvatia.aiengine.EvalResultListener
import org.json.JSONException
import org.json.JSONObject

open class DefaultEvalResultListener : EvalResultListener {

    private val TAG = "EvalResultListener"

    @CallSuper
    override fun onError(cfg: String?, r: EvalResult?) {
        AppLogger.instance.getLogger().e(TAG, "record  onError $cfg, $r")
    }

    @CallSuper
    override fun onEvalResult(cfg: String?, r: EvalResult?) {
        AppLogger.instance.getLogger().i(TAG, "record EvalResult = $r")
    }

    @CallSuper
    override fun onBinResult(cfg: String?, r: EvalResult?) {
        AppLogger.instance.getLogger().i(TAG, "onBinResult = $r")
    }

    @CallSuper
    final override fun onVad(cfg: String?, r: EvalResult?) {
        try {
            // A null or empty text makes JSONObject throw JSONException, which is caught below, so
            // no hook is called.
            val json = JSONObject(r?.text() ?: "")

            if (json.has("vad_status") || json.has("sound_intensity")) {
                // optInt returns 0 for a missing key, so a result that carries only
                // sound_intensity never reaches onVadSuccess.
                if (json.optInt("vad_status") == 2) {
                    onVadSuccess()
                }
            }
        } catch (e: JSONException) {
            AppLogger.instance.getLogger().e(TAG, "pare result error!")
        }
    }

    @CallSuper
    open fun onVadSuccess() {
        AppLogger.instance.getLogger().e(TAG, "vad_status 成功")
    }

    @CallSuper
    override fun onSoundIntensity(cfg: String?, r: EvalResult?) {
        AppLogger.instance.getLogger().i(TAG, "onSoundIntensity $r")
    }

    @CallSuper
    override fun onOther(cfg: String?, r: EvalResult?) {
        AppLogger.instance.getLogger().i(TAG, "onOther = $r")
    }
}
