/*
 * Implements the decoder interface without decoding: bytes passed to append go unchanged to the
 * callback given in start, and frame and byte counts are kept for logging. start must come before
 * append, because appends with no callback are only counted. release logs the totals, drops the
 * callback and clears the counters.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog

/**
 * 把已解码 PCM 直接当成 [TtsDecoder] 输入转发给 callback。
 */
class PassthroughPcmTtsDecoder : TtsDecoder {

    private var callback: TtsDecoder.Callback? = null
    private var appendFrameCount: Int = 0
    private var appendByteCount: Long = 0L

    override fun start(callback: TtsDecoder.Callback) {
        this.callback = callback
        appendFrameCount = 0
        appendByteCount = 0L
        DhLog.L_LOGIC.i(TAG, "[PCM-PASS] start")
    }

    override fun append(opus: ByteArray, isEnd: Boolean) {
        // 这里按约定把上层传入的 opus 当作已解码 PCM 转发。
        appendFrameCount += 1
        appendByteCount += opus.size.toLong()
        // Only the first append after start or release logs here.
        if (appendFrameCount == 1) {
            DhLog.L_LOGIC.i(
                TAG,
                "[PCM-PASS] firstAppend size=${opus.size} isEnd=$isEnd"
            )
        }
        // The same array is passed on, so the callback receives the caller's bytes as they are.
        callback?.onPcm(opus, isEnd)
        if (isEnd) {
            DhLog.L_LOGIC.i(
                TAG,
                "[PCM-PASS] end frames=$appendFrameCount bytes=$appendByteCount"
            )
        }
    }

    override fun release() {
        DhLog.L_LOGIC.i(
            TAG,
            "[PCM-PASS] release frames=$appendFrameCount bytes=$appendByteCount"
        )
        callback = null
        appendFrameCount = 0
        appendByteCount = 0L
    }

    companion object {
        private const val TAG = "DhPassthroughDecoder"
    }
}
