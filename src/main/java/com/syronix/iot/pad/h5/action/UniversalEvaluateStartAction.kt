/*
 * Starts a voice evaluation when the web page sends "iot_startEvaluateUniversal". onAction reads
 * the JSON params and fills in defaults for missing keys. It gathers the reference texts into one
 * array and hands everything to the shared VoiceEvaluateManager in a single startEvaluate call.
 * UniversalEvaluateStopAction ends the evaluation through the same singleton.
 */
package com.syronix.iot.pad.h5.action

import android.app.Activity
import com.baidu.media.AppLog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.h5.VoiceEvaluateManager
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "iot_startEvaluateUniversal")
class UniversalEvaluateStartAction : WebAction() {

    private val TAG: String = "UniversalEvaluateStartAction"

    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        AppLog.infoTagOnly(TAG, "Evaluate--->iot_startEvaluateUniversal:$params")
        // Null params end the action without starting anything, and returnCallback is never called
        // on any path.
        params ?: return

        var from = params.optString(FROM)
        // optString returns an empty string for a missing key, so a missing or empty "from" both
        // fall back to the default tag.
        if (from.isNullOrEmpty()) {
            from = "iot-pad-learningplan"
        }
        // run evaluator natively
        val shouldRunNative = if (params.has(SHOULD_RUN_NATIVE_EVALUATOR)) {
            params.optBoolean(SHOULD_RUN_NATIVE_EVALUATOR)
        } else {
            true
        }
        val referTexts = ArrayList<String>()
        val referArray =  params.optJSONArray(REF_TEXT_ARRAY)
        // A non-empty array takes priority over the single text; if neither key is present, the
        // list holds one empty string from optString.
        if (referArray != null && referArray.length() > 0) {
            for (i in 0 until referArray.length()) {
                referTexts.add(referArray.getString(i))
            }
        } else {
            referTexts.add(params.optString(REF_TEXT))
        }
        val isEnableAEC = if (params.has(IS_ENABLE_AEC)) params.optBoolean(IS_ENABLE_AEC) else false

        val isRecognition = if (params.has(IS_RECOGNITION)) {
            params.optBoolean(IS_RECOGNITION)
        } else {
            false
        }
        val provider = params.optString(PROVIDER)
        // Missing keys read through optInt, optBoolean and optString arrive as 0, false and empty
        // strings. The arguments are positional, so their order must match startEvaluate's
        // parameters.
        VoiceEvaluateManager.instance.startEvaluate(
            from,
            params.optInt(VOLUME_REFRESH_TIME_MS),
            params.optInt(SCORE_TYPE),
            referTexts.toTypedArray(),
            params.optBoolean(IS_CHINESE),
            params.optBoolean(INTERMEDIATE_RESULT),
            shouldRunNative,
            isEnableAEC,
            isRecognition,
            params.optString(DOMAIN),
            provider,
        )
    }

    /**
     * These are the JSON keys the web page sends to this action.
     */
    companion object {
        const val FROM = "from"
        const val SHOULD_RUN_NATIVE_EVALUATOR = "shouldRunZybNativeEvaluator"
        const val REF_TEXT_ARRAY = "referTextArray"
        const val REF_TEXT = "referText"
        const val IS_ENABLE_AEC = "isEnableAEC"
        const val IS_RECOGNITION = "isRecognition"
        const val PROVIDER = "provider"
        const val VOLUME_REFRESH_TIME_MS = "volumeRefreshTimeMs"
        const val SCORE_TYPE = "scoreType"
        const val IS_CHINESE = "isChinese"
        const val INTERMEDIATE_RESULT = "intermediateResult"
        const val DOMAIN = "domain"
    }
}
