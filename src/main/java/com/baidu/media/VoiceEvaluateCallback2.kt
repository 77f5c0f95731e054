package com.baidu.media

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import org.json.JSONObject

/**
 * Events of one speech evaluation (recording, recognition, scoring) as the evaluating pages
 * receive them. The result, error, volume and end-with-result events must be handled; the
 * recording-state events are optional and ignored unless overridden.
 */
interface VoiceEvaluateCallback2 {

    /** The evaluation ended; result carries what the page should get (may be empty). */
    fun onEnd(result: JSONObject)

    /** errCode is the engine's code as text ("4003", "5000"...). */
    fun onError(errCode: String, errorMsg: String?)

    fun onRecordVolume(volume: Int)

    fun onResult(resp: EvaluateResponse?)

    /** Result in its raw JSON text form. */
    fun onResultV2(resp: String?)

    /** The engine session ended without a result object. */
    fun onEnd() {}

    fun onReady() {}

    fun onReconnect() {}

    fun onRecordStart() {}

    fun onRecordStop() {}

    fun onRecordData(dataType: Int, data: ByteArray?) {}

    fun onRecordError(errCode: Int, errMsg: String?) {}

    /** Recognition only (no scoring): code, recognised text and the recorded audio file. */
    fun onAsrResult(code: Int, result: String?, audioPath: String) {}
}
