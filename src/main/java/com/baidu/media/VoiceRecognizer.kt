/*
 * Adapts the VoiceEvaluator2 engine to the VoiceActivityDetector interface. The constructor gives
 * the engine the context and a callback that turns engine events into AsrListener calls, and
 * start, stop, cancel and release forward straight to the engine. Results arrive as JSON text, are
 * parsed with the global Gson instance and are reported as partial or final according to the
 * JSON's own final flag. Engine errors reach the listener as onAsrFinishError with an empty
 * RecogResult.
 */
package com.baidu.media

import android.content.Context
import com.baidu.homework.common.log.CommonLog
import com.google.gson.JsonObject
import com.dradenor.gson.GsonFactory
import com.dradenor.parent.activity.voice.control.IVoiceRecogCallBack

class VoiceRecognizer(private val mContext: Context, private val mRecogListener: AsrListener) :
    VoiceActivityDetector {

    private val engine = VoiceEvaluator2()
    private val log = CommonLog.getLog("VoiceRecog")

    init {
        // Context and callback are set during construction, so the engine is configured before any
        // start call.
        engine.setContext(mContext)
        engine.setCallback(object : IVoiceRecogCallBack {
            override fun onStop() {
                mRecogListener.onAsrEnd()
            }

            override fun onStart() {
                mRecogListener.onAsrBegin()
            }

            override fun onReconnect() {

            }

            override fun onRecording(volume: Int) {
                // The engine reports one volume, and it fills both volume arguments.
                mRecogListener.onAsrVolume(volume, volume)
            }

            override fun onResult(originResult: String?, isFinal: Boolean, result: String?) {

                // Any exception while parsing, including from a null or malformed originResult,
                // ends handling of this result with no listener call.
                try {

                    val resultObj = GsonFactory.getGlobal().fromJson(originResult, JsonObject::class.java)
                    log.d("onResult=$resultObj")

                    // Only JSON with a result object that contains hypotheses reaches the
                    // listener; any other shape is dropped silently.
                    if(resultObj.has("result")){
                        val result =resultObj.getAsJsonObject("result")
                        if (result.isJsonObject && result.asJsonObject.has("hypotheses")) {
                            val array = Array(1, init = { "" })
                            // Only the first hypothesis is used, and its transcript becomes the
                            // single array element given to the listener. An empty hypotheses
                            // array makes get(0) throw, and the catch absorbs it.
                            val hyposObj =
                                result.asJsonObject.getAsJsonArray("hypotheses").get(0).asJsonObject
                            array[0] = hyposObj["transcript"].asString
                            // This isFinal comes from the JSON's final field and shadows the
                            // callback's isFinal parameter, which is never read. A missing final
                            // field throws.
                            val isFinal = result["final"].asBoolean

                            val recogResult = RecogResult()
                            recogResult.originResult = originResult
                            recogResult.transcripts = array
                            // audio_url sits at the top level of the JSON, beside result, and is
                            // optional.
                            if (resultObj.has("audio_url")) {
                                val audioUrl = resultObj["audio_url"].asString
                                recogResult.audioUrl = audioUrl
                            }
                            if (isFinal) {
                                // Word timing is taken only on final results and only from the
                                // first word-alignment entry. Partial results leave wordStart and
                                // wordLength at RecogResult's defaults.
                                if (hyposObj.has("word-alignment")) {
                                    val `object` = hyposObj.getAsJsonArray("word-alignment")[0].asJsonObject
                                    if (`object`.has("start") && `object`.has("length")) {
                                        recogResult.wordStart = `object`["start"].asDouble
                                        recogResult.wordLength = `object`["length"].asDouble
                                    }
                                }
                                // Final and partial results get the same transcript array and the
                                // same RecogResult.
                                mRecogListener.onAsrFinalResult(array, recogResult)
                            } else {
                                mRecogListener.onAsrPartialResult(array, recogResult)
                            }
                        }
                    }
                } catch (t: Throwable) {

                }

            }

            override fun onError(errorCode: Int, desc: String?) {
                // The engine's single error code fills both code arguments. A null desc becomes ""
                // in both message arguments.
                mRecogListener.onAsrFinishError(errorCode, errorCode, desc ?: "", desc ?: "", RecogResult())
            }

        })
    }

    override fun stop() {
        engine.stopEngine()
    }

    override fun start(vad_endpoint_timeout: Int) {
        engine.start()
    }

    override fun cancel() {
        engine.cancelRecognition()
    }

    override fun release() {
        engine.release()
    }
}
