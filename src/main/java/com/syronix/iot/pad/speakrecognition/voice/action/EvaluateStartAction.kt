/*
 * Reads the parameters the page sends with iot_startEvaluate and fills in defaults for missing
 * ones. It then starts an evaluation on the shared VoiceEvaluateManager, which reports progress
 * through the listener registered by EvaluateInitAction. If params is null, nothing starts and
 * nothing is reported back.
 */
package com.syronix.iot.pad.speakrecognition.voice.action

import android.app.Activity
import com.baidu.media.AppLog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.speakrecognition.voice.VoiceEvaluateManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_startEvaluate")
class EvaluateStartAction : WebAction() {

    private val TAG = "EvaluateStartAction"

    companion object {
        /**
         * 来源标志，为空时使用 iot-pad-learningplan
         */
        const val FROM = "from"

        /**
         * 是否运行原生评测器，默认true
         */
        const val SHOULD_RUN_NATIVE_EVALUATOR = "shouldRunZybNativeEvaluator"

        /** 指定音量回调的时间间隔 单位毫秒 */
        const val VOLUME_REFRESH_TIME_MS = "volumeRefreshTimeMs"

        /**
         * 评分体系
         */
        const val SCORE_TYPE = "scoreType"

        /** 评测文本 */
        const val REF_TEXT = "referText"

        /** 评测文本数组，非空时优先于 REF_TEXT */
        const val REF_TEXT_ARRAY = "referTextArray"

        /** 是否是中文 **/
        const val IS_CHINESE = "isChinese"

        /** 是否是中间结果**/
        const val INTERMEDIATE_RESULT = "intermediateResult"

        /** 是否启动回声消除,默认false不开启 */
        const val IS_ENABLE_AEC = "isEnableAEC"

        /** 是否启动智能朗读检测,默认false不开启 */
        const val IS_RECOGNITION = "isRecognition"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        AppLog.infoTagOnly(TAG, "Evaluate--->iot_startEvaluate:$params")
        params?.let {
            // optString returns an empty string for a missing key, so a missing from and an empty
            // from both fall back to the default.
            var from = it.optString(FROM)
            if (from.isNullOrEmpty()) {
                from = "iot-pad-learningplan"
            }
            // The has check lets an explicit false through while a missing key means true.
            // optBoolean alone would turn a missing key into false.
            val shouldRunZybNativeEvaluator = if (it.has(SHOULD_RUN_NATIVE_EVALUATOR)) {
                it.optBoolean(SHOULD_RUN_NATIVE_EVALUATOR)
            } else {
                true
            }
            val textList = arrayListOf<String>()
            // A non-empty array takes priority. For example, referTextArray ["a","b"] gives two
            // texts and referText is ignored. A missing or empty array gives a one-element list
            // holding referText, which is an empty string if that key is also absent.
            val textArray = it.optJSONArray(REF_TEXT_ARRAY)
            if (textArray != null && textArray.length() > 0) {
                for (i in 0 until textArray.length()) {
                    textList.add(textArray.getString(i))
                }
            } else {
                textList.add(it.optString(REF_TEXT))
            }
            val isEnableAEC = if (it.has(IS_ENABLE_AEC)) {
                 it.optBoolean(IS_ENABLE_AEC)
            } else {
                false
            }

            val isReg = if (it.has(IS_RECOGNITION)) {
                it.optBoolean(IS_RECOGNITION)
            } else {
                false
            }
            // The arguments are positional, so their order must match startEvaluate. A missing
            // volume refresh time or score type arrives as 0, and a missing isChinese or
            // intermediateResult arrives as false.
            VoiceEvaluateManager.instance.startEvaluate(
                from,
                it.optInt(VOLUME_REFRESH_TIME_MS),
                it.optInt(SCORE_TYPE),
                textList.toTypedArray(),
                it.optBoolean(IS_CHINESE),
                it.optBoolean(INTERMEDIATE_RESULT),
                shouldRunZybNativeEvaluator,
                isEnableAEC,
                isReg
            )
        }
    }
}
