/*
 * Bridges a web page to the poem voice-evaluation controller. The page sends an operCode that
 * binds the hosting activity or starts, stops, clears or finishes a recording, and evaluation
 * events come back to the page through call. Binding (operCode 0) registers an auto-destroy
 * listener and an evaluation callback whose methods turn volume, error, end and result events into
 * JSON tagged with an action_type. The other operCodes go to the shared PoemVoiceController
 * instance. Callbacks are registered only in the bind branch, so the page has to send 0 before any
 * events can reach it. Unknown operCodes match no branch and do nothing.
 */
package com.syronix.iot.pad.speakrecognition.voice.action

import android.app.Activity
import android.text.TextUtils

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.NetUtils
import com.baidu.media.AppLog
import com.baidu.media.VoiceEvaluateCallback2
import com.syronix.iot.pad.speakrecognition.voice.classicalPoem.PoemVoiceController
import com.syronix.iot.zphybrid.ZpWebActivity
import com.syronix.widget.CacheHybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.gson.GsonUtils
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse

import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "classicalPoemAction")
class ClassicalPoemAction : WebAction() {

    companion object {
        const val TAG = "ClassicalPoemAction"

        /**
         * Each ACTION_ constant becomes the action_type field of the JSON that call sends to the
         * page, so the page must match these exact strings.
         */
        private const val ACTION_ON_END = "iot_onEvaluateEnd"
        private const val ACTION_ON_ERROR = "iot_onEvaluateError"
        private const val ACTION_ON_RECORD_VOLUME = "iot_onEvaluateRecordVolume"
        private const val ACTION_ON_RESULT_V = "iot_onEvaluateResultV"
        private const val ACTION_ON_RESULT_V2 = "iot_onEvaluateResultV2"
        private const val ACTION_ON_AUTO_DESTROY = "iot_onEvaluateAutoDestroy"
    }

    override fun onAction(activity: Activity,
                          jsonObject: JSONObject,
                          returnCallback: HybridWebView.ReturnCallback) {
        // optInt returns 0 when operCode is missing or not numeric, and 0 selects the bind branch.
        // version defaults to 1, so only an explicit 2 takes the sentence-list path.
        val operCode = jsonObject.optInt("operCode")
        val version = jsonObject.optInt("version", 1)

        when (operCode) {
            // Binding is skipped silently for any activity that is not a ZpWebActivity, because
            // the callbacks need its webView to reach the page.
            0 -> if (activity is ZpWebActivity) {
                PoemVoiceController.instance.bind(activity,
                    destroyListener = object : PoemVoiceController.AutoDestroyListener {
                        override fun onAutoDestroy() {
                            AppLog.warn(TAG, "onAutoDestroy() action = ACTION_ON_AUTO_DESTROY")
                            call(activity.webView, ACTION_ON_AUTO_DESTROY)
                        }
                    }).setEvaluateCallback(object : VoiceEvaluateCallback2 {
                    override fun onEnd(result: JSONObject) {
                        AppLog.info(TAG, "onEnd() result = $result")
                        call(activity.webView, ACTION_ON_END, result)
                    }

                    override fun onError(errCode: String, errorMsg: String?) {
                        // Any error reported while the device has no network is sent as "4002" in
                        // place of the original code, so the page sees one code for offline
                        // failures.
                        val reviseErrCode = if (!NetUtils.isNetworkConnected()) "4002" else errCode
                        val data = JSONObject().apply {
                            put("errCode", reviseErrCode)
                            put("errorMsg", errorMsg)
                        }
                        AppLog.info(TAG, "onError() result = $data")
                        call(activity.webView, ACTION_ON_ERROR, data)
                    }

                    override fun onRecordVolume(volume: Int) {
                        val data = JSONObject().apply {
                            put("volume", volume)
                        }
                        call(activity.webView, ACTION_ON_RECORD_VOLUME, data)
                    }

                    override fun onResult(resp: EvaluateResponse?) {
                        resp?.let {
                            try {
                                // Only the first hypothesis is forwarded, and a response with an
                                // empty list sends nothing to the page.
                                if (resp.result.hypotheses.isNotEmpty()) {
                                    val hypothese = resp.result.hypotheses[0]
                                    val data = JSONObject().apply {
                                        put("score", hypothese.hypotheses.score)
                                        val wordData = JSONArray()
                                        // Each word entity is serialised with Gson and re-parsed
                                        // into an org.json object so that it can be stored in the
                                        // JSONArray.
                                        for (word: Hypotheses.WordListEntity in hypothese.hypotheses.wordList) {
                                            val gson = GsonUtils.toJson(word)
                                            wordData.put(JSONObject(gson))
                                        }
                                        put("wordList", wordData)
                                    }
                                    AppLog.info(TAG, "resp = $resp")
                                    AppLog.info(TAG, "onResult() json = $data")
                                    call(activity.webView, ACTION_ON_RESULT_V, data)
                                }
                            } catch (e: Exception) {
                                // Failures while reading or serialising the response are logged
                                // and swallowed, and the page gets no result event for that
                                // response.
                                AppLog.errorWithThrowable(TAG, e.message ?: "", e)
                            }
                        }
                    }

                    override fun onResultV2(resp: String?) {
                        resp?.let { respData ->
                            try {
                                AppLog.info(TAG, "onResultV2() resp = $respData")
                                // Null or empty V2 strings are dropped. A non-empty string must
                                // parse as a JSON object, otherwise the exception is logged and
                                // nothing is sent.
                                if (!TextUtils.isEmpty(respData)) {
                                    val data = JSONObject(respData)
                                    call(activity.webView, ACTION_ON_RESULT_V2, data)
                                }
                            } catch (e: Exception) {
                                AppLog.errorWithThrowable(TAG, e.message ?: "", e)
                            }
                        }
                    }
                })
            }
            1 -> {
                // With version 2 the page sends senList, and each sentence is copied into a String
                // array by index, with true passed to the controller. Otherwise the single content
                // string becomes a one-element array with false. For example, senList ["a","b"]
                // gives arrayOf("a","b") with true.
                if (version == 2) {
                    val senListStr = jsonObject.optJSONArray("senList")
                    val senArray = Array(senListStr.length()) {
                        senListStr.getString(it)
                    }
                    PoemVoiceController.instance.startSpeech(senArray, jsonObject.optString("title"), true)
                } else {
                    PoemVoiceController.instance.startSpeech(arrayOf(jsonObject.optString("content")),
                        jsonObject.optString("title"), false)
                }
            }
            2 -> {
                PoemVoiceController.instance.stop()
            }
            3 -> {
                PoemVoiceController.instance.clearRecordings()
            }
            // Handled exactly like operCode 1, with the same version split and the same arguments.
            4 -> {
                if (version == 2) {
                    val senListStr = jsonObject.optJSONArray("senList")
                    val senArray = Array(senListStr.length()) {
                        senListStr.getString(it)
                    }
                    PoemVoiceController.instance.startSpeech(senArray, jsonObject.optString("title"), true)
                } else {
                    PoemVoiceController.instance.startSpeech(arrayOf(jsonObject.optString("content")),
                        jsonObject.optString("title"), false)
                }
            }
            5 -> {
                PoemVoiceController.instance.finishRecording()
            }
        }
    }

    /**
     * Wraps the payload as {"action_type": actionType, "data": data} and passes its string form to
     * the web view. Callers with no payload, such as the auto-destroy event, get an empty data
     * object.
     */
    private fun call(webView: CacheHybridWebView, actionType: String, data: JSONObject = JSONObject()) {
        val obj = JSONObject().apply {
            put("action_type", actionType)
            put("data", data)
        }
        AppLog.info(TAG, "$obj")
        webView.callNativeCallback(obj.toString())
    }
}
