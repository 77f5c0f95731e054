/*
 * Callback contract for one speech-recognition session: recording start and end, partial and final
 * recognition results, a finish-with-error report, and volume updates.
 */
package com.baidu.media

import org.json.JSONException

/**
 * The three result callbacks may throw JSONException, and their results and recogResult arguments
 * may be null.
 */
interface AsrListener {
    /**
     * 开始录音
     */
    fun onAsrBegin()

    /**
     * 录音结束
     */
    fun onAsrEnd()

    /**
     * 识别中间结果
     */
    @Throws(JSONException::class)
    fun onAsrPartialResult(results: Array<String>?, recogResult: RecogResult?)

    /**
     * 识别最终结果
     */
    @Throws(JSONException::class)
    fun onAsrFinalResult(results: Array<String>?, recogResult: RecogResult?)

    /**
     * 识别错误结果
     */
    @Throws(JSONException::class)
    fun onAsrFinishError(
        errorCode: Int,
        subErrorCode: Int,
        errorMessage: String,
        descMessage: String,
        recogResult: RecogResult?
    )

    /**
     * 录音音量
     */
    fun onAsrVolume(volumePercent: Int, volume: Int)
}
