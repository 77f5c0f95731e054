/*
 * Callbacks for a speech evaluation session: connection state, results as an object or raw string,
 * errors, and events from recording done inside the SDK.
 */
package com.baidu.media

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse

import org.json.JSONException

/**
 * 语音评测回调
 */
interface EvaluateListener {
    fun onReady()
    fun onReconnect()
    fun onEnd()
    fun onResult(resp: EvaluateResponse?)

    @Throws(JSONException::class)
    fun onResultV2(resp: String?)

    @Throws(JSONException::class)
    fun onError(errCode: Int, errMsg: String?)

    /**
     * SDK内录音
     */
    fun onRecordStart()

    fun onRecordData(dataType: Int, data: ByteArray?)

    fun onRecordStop()

    fun onRecordError(errCode: Int, errMsg: String?)

    fun onRecordVolume(volume: Int)
}
