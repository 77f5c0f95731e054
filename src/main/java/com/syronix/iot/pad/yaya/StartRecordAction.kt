/*
 * Handles the page's startRecordAction request by registering a listener with the shared
 * VoiceEvaluateManager and then starting an evaluation with the text and settings read from
 * ReadyRecordAction and CreateRecordAction. The evaluator's events go back to the page through
 * WebCallbackHelper on the one returnCallback given to onAction, each tagged with a RecordEvent
 * kind. JSON results are reshaped on Dispatchers.Default by the two convert methods. The
 * listener's finalDelivered flag is read and written on the lifecycle scope's coroutines, so a
 * late partial result is not sent after the final one. parseCSParams builds a separate object from
 * a request's param block.
 */
package com.syronix.iot.pad.yaya

import android.app.Activity
import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.baidu.media.AppLog
import com.baidu.media.EvaluateListener
import com.baidu.media.RecordEvent
import com.baidu.media.WebCallbackHelper
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.speakrecognition.voice.VoiceEvaluateManager
import com.dradenor.annotation.FeAction
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "startRecordAction")
class StartRecordAction : WebAction() {
    /**
     * Returns as soon as startEvaluate has been called, and every answer reaches the page later
     * through the listener. The activity must be a ComponentActivity, because the cast below
     * throws ClassCastException otherwise.
     */
    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        // Coroutines launched in this scope are cancelled when the activity is destroyed, so a
        // pending conversion then never replies. They resume on the main thread, which is where
        // finalDelivered is read and written.
        val lifecycleScope = (activity as ComponentActivity).lifecycleScope
        AppLog.info("YAYA", "StartRecordAction, $jsonObject")
        // The listener is set before startEvaluate so that events raised by that call already have a
        // receiver. Every reply goes through the same returnCallback.
        VoiceEvaluateManager.instance.setEvaluateCallBack(object : EvaluateListener {
            // The flag belongs to this listener object, so each onAction call starts with false.
            // It is set only after a final result has been converted, just before that result is
            // sent.
            private var finalDelivered = false

            override fun onReady() {
                AppLog.info("YAYA", "IVoiceEvaluateCallBack, onReady")
            }

            override fun onReconnect() {
                AppLog.info("YAYA", "IVoiceEvaluateCallBack, onReconnect")
            }

            override fun onError(code: Int, msg: String?) {
                AppLog.info("YAYA", "IVoiceEvaluateCallBack, onError")
                // The evaluator's own message is passed through unchanged, unlike in
                // onRecordError.
                WebCallbackHelper.callbackError(RecordEvent.ERROR, code, msg, returnCallback)
            }

            // This is only logged, and results reach the page only through onResultV2.
            override fun onResult(result: EvaluateResponse?) {
                AppLog.info("YAYA", "IVoiceEvaluateCallBack, onResult")
            }

            override fun onResultV2(result: String?) {
                AppLog.info("YAYA", "IVoiceEvaluateCallBack, onResultV2, $result")
                // A null result is treated as an empty object, which takes the partial path. The
                // page then gets status 0, id "", intensity 0.0 and an empty wordScoreList.
                val jsonResponse = JSONObject(result ?: "{}")
                // optInt also converts a numeric string, so both 1 and "1" select the final path.
                // A missing value or any other number, such as 2, counts as partial.
                val isFinalResult = jsonResponse.optInt("is_final", 0) == 1
                if (isFinalResult) {
                    // Each result converts on its own coroutine and suspends on
                    // Dispatchers.Default, so a partial result that finishes after the final
                    // one has been delivered is dropped.
                    lifecycleScope.launch {
                        val convertResult = convertFinalEvaluateResult(jsonResponse)

                        AppLog.info("YAYA", "IVoiceEvaluateCallBack, onFinalResultV2, $convertResult")
                        finalDelivered = true
                        WebCallbackHelper.callbackResult(RecordEvent.FINAL_RESULT, convertResult, returnCallback)
                    }
                } else {
                    lifecycleScope.launch {
                        val convertResult = convertPartialEvaluateResult(jsonResponse)
                        AppLog.info("YAYA", "IVoiceEvaluateCallBack, onPartialResultV2, $convertResult")
                        if (!finalDelivered) {
                            WebCallbackHelper.callbackResult(RecordEvent.PARTIAL_RESULT, convertResult, returnCallback)
                        }
                    }
                }
            }

            override fun onEnd() {
                AppLog.info("YAYA", "IVoiceEvaluateCallBack, onEnd")
                WebCallbackHelper.callbackResult(RecordEvent.END, null, returnCallback)
            }

            override fun onRecordStart() {
                AppLog.info("YAYA", "IVoiceEvaluateCallBack, onRecordStart")
                val jsonObject = JSONObject()
                // The flag is sent as the integer 1, not as a boolean.
                jsonObject.put("isStartRecording", 1)
                WebCallbackHelper.callbackResult(RecordEvent.RECORD_START, jsonObject, returnCallback)
            }

            override fun onRecordStop() {
                AppLog.info("YAYA", "IVoiceEvaluateCallBack, onRecordStop")
                val jsonObject = JSONObject()
                // The payload is an empty object here, while END sends null.
                WebCallbackHelper.callbackResult(RecordEvent.RECORD_STOP, jsonObject, returnCallback)
            }

            // Raw audio is ignored, and nothing is forwarded to the page.
            override fun onRecordData(audioType: Int, data: ByteArray?) {
            }

            // This is not logged and sends one reply per volume update, for example volume 42
            // sends {"volume":42}.
            override fun onRecordVolume(volume: Int) {
                val jsonObject = JSONObject()
                jsonObject.put("volume", volume)
                WebCallbackHelper.callbackResult(RecordEvent.RECORD_VOLUME, jsonObject, returnCallback)
            }

            override fun onRecordError(code: Int, msg: String?) {
                AppLog.info("YAYA", "IVoiceEvaluateCallBack, onRecordError , $code")
                // msg is not used. The page sees a message built from the code, so code 3 gives
                // "createRecord fail:3".
                WebCallbackHelper.callbackError(RecordEvent.RECORD_ERROR, code, "createRecord fail:$code", returnCallback)
            }
        })

        // The values held by ReadyRecordAction and CreateRecordAction at this moment are used. The
        // one reference text is wrapped in a one-element array. Only the integer 1 turns on
        // intermediate results or AEC, so 0 or any other value leaves them off.
        VoiceEvaluateManager.instance.startEvaluate(
            from = ReadyRecordAction.from,
            scoreType = ReadyRecordAction.type,
            refTextArray = arrayOf(ReadyRecordAction.text),
            intermediateResult = CreateRecordAction.enableRealTimeMode == 1,
            isEnableAEC = CreateRecordAction.enableAEC == 1
        )
    }

    /**
     * Flattens every sentence's word_list into one wordScoreList and keeps status, id and
     * intensity. For example, sentences with words [{word:a,score:80}] and [{word:b,score:0}] give
     * [{flag:0,score:80,word:a},{flag:1,score:0,word:b}].
     */
    private suspend fun convertPartialEvaluateResult(jsonResponse: JSONObject): JSONObject {
        return withContext(Dispatchers.Default) {
            val resultObject = JSONObject()
            try {
                resultObject.put("status",jsonResponse.optInt("status",0))
                resultObject.put("id",jsonResponse.optString("id"))
                val evaluateResult = jsonResponse.optJSONObject("result")
                // A missing result object or a missing intensity gives 0.0.
                val intensity = evaluateResult?.optDouble("intensity", 0.0) ?: 0.0
                resultObject.put("intensity",intensity)
                val sentenceList : JSONArray? = evaluateResult?.optJSONArray("sentence_list")
                val wordList = JSONArray()
                sentenceList?.let {
                    for (i in 0 until sentenceList.length()) {
                        val sentence = sentenceList.getJSONObject(i)
                        val wordListArray = sentence.optJSONArray("word_list")
                        wordListArray?.let {
                            for (i in 0 until wordListArray.length()) {
                                val wordItem = wordListArray.getJSONObject(i)
                                // A missing score reads as NaN, which fails score > 0 and so gets
                                // flag 1. However, put rejects NaN with JSONException, so the
                                // catch returns the object without wordScoreList.
                                val score = wordItem.optDouble("score")
                                val word = wordItem.optString("word")
                                wordList.put(JSONObject().apply {
                                    // flag 1 marks words without a positive score
                                    put("flag", if (score > 0) 0 else 1)
                                    put("score", score)
                                    put("word", word)
                                })
                            }
                        }

                    }
                }
                resultObject.put("wordScoreList",wordList)
                resultObject
            } catch (e: JSONException) {
                AppLog.errorWithThrowable("StartRecordAction",e.message ?: "",e)
                resultObject
            }
        }
    }

    /**
     * Unlike the partial converter, this one keeps no flag or intensity and adds the overall
     * scores. The id is also sent as token_id and online_audio_url also as audio_url, so id "x1"
     * appears under both keys. Missing strings become "".
     */
    private suspend fun convertFinalEvaluateResult(jsonResponse: JSONObject): JSONObject {
        return withContext(Dispatchers.Default) {
            val convertResult = JSONObject()
            try {
                convertResult.put("status", jsonResponse.optInt("status"))
                val onlineAudioUrl = jsonResponse.optString("online_audio_url")
                convertResult.put("online_audio_url", onlineAudioUrl)
                convertResult.put("audio_url", onlineAudioUrl)
                convertResult.put("msg", jsonResponse.optString("msg"))
                val id = jsonResponse.optString("id")
                convertResult.put("id", id)
                convertResult.put("token_id", id)
                val evaluateResult = jsonResponse.optJSONObject("result")
                // Without a result object, only status, the two URL keys, msg and the two id keys
                // are sent. Each score read with optDouble is NaN when it is missing, and put
                // rejects NaN. The catch then leaves out every later field, including wordList.
                evaluateResult?.let {
                    convertResult.put(
                        "accurate_score",
                        evaluateResult.optDouble("accurate_score")
                    )
                    convertResult.put("fluency_score", evaluateResult.optDouble("fluency_score"))
                    convertResult.put("score", evaluateResult.optDouble("score"))
                    // A missing length reads as 0.
                    convertResult.put("length_ms", evaluateResult.optLong("length_ms"))
                    convertResult.put(
                        "integrity_score",
                        evaluateResult.optDouble("integrity_score")
                    )

                    // 把句子变成单词平铺
                    val sentenceList = evaluateResult.optJSONArray("sentence_list")
                    // wordList is added only when sentence_list exists, and an empty list gives an
                    // empty array.
                    sentenceList?.let {
                        val convertWordList = JSONArray()
                        for (i in 0 until sentenceList.length()) {
                            val sentence = sentenceList.getJSONObject(i)
                            val sentenceWordArray = sentence.optJSONArray("word_list")
                            sentenceWordArray?.let {
                                for (column in 0 until sentenceWordArray.length()) {
                                    val wordItem = sentenceWordArray.getJSONObject(column)
                                    convertWordList.put(JSONObject().apply {
                                        put("word", wordItem.optString("word"))
                                        put("score", wordItem.optDouble("score"))
                                    })
                                }
                            }
                        }
                        convertResult.put("wordList", convertWordList)
                    }
                }
            } catch (e: JSONException) {
                AppLog.errorWithThrowable("StartRecordAction",e.message ?: "",e)
            }
            // The log comes after the catch, so results cut short by an error are logged too.
            AppLog.info("convertFinalEvaluateResult", "finalResult:$convertResult")
            convertResult
        }
    }


    /**
     * Copies coreProvideType, plus soundIntensityEnable, vad, app, audio and request only when
     * present, from params.param into a new object. If param is missing, the first lookup throws,
     * and the catch returns an empty object. A null coreProvideType leaves that key out.
     */
    private fun parseCSParams(params: JSONObject): JSONObject {
        val result = JSONObject()
        try {
            result.put("coreProvideType", params.optJSONObject("param").opt("coreProvideType"))
            if (params.optJSONObject("param").has("soundIntensityEnable")) {
                result.put(
                    "soundIntensityEnable",
                    params.optJSONObject("param").opt("soundIntensityEnable")
                )
            }

            if (params.optJSONObject("param").has("vad")) {
                result.put("vad", params.optJSONObject("param").opt("vad"))
            }

            if (params.optJSONObject("param").has("app")) {
                result.put("app", params.optJSONObject("param").opt("app"))
            }


            if (params.optJSONObject("param").has("audio")) {
                // This writes audioType "wav" into the caller's own audio object before it is
                // copied. So params itself changes, and the result holds that same object.
                params.optJSONObject("param").optJSONObject("audio").put("audioType", "wav")
                result.put("audio", params.optJSONObject("param").opt("audio"))
            }

            if (params.optJSONObject("param").has("request")) {
                result.put("request", params.optJSONObject("param").opt("request"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
