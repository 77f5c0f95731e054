/*
 * Tracks text-to-speech audio timing from PCM chunks handed to it as an Uploader. setTag resets
 * the clock for a new text, and setConfig sets the PCM format and bytes per millisecond. upload
 * logs first-chunk latency and checks whether the audio received so far covers the time elapsed
 * since the first chunk, and start logs the delay until playback. setConfig should come before
 * upload, otherwise the 16 kHz mono 16-bit defaults apply.
 */
package com.baidu.media

import android.media.AudioFormat
import android.util.Log
import com.baidu.media.TtsGenerator.WavInfo

open class TtsTimeCalculator : Uploader {

    companion object

    private var sampleRate: Int = 16000
    private var channelConfig: Int = AudioFormat.CHANNEL_OUT_MONO
    private var encoding: Int = AudioFormat.ENCODING_PCM_16BIT
    private var startTimeMs: Long = System.currentTimeMillis()
    private var firstFrameSeen: Boolean = false

    private var firstFrameTimeMs: Long = System.currentTimeMillis()

    private var receivedBytes: Long = 0L
    /**
     * 32 matches the defaults: 16000 × 1 × 16 bits per second / 1000 / 8.
     */
    private var bytesPerMs: Int = 32 // 默认值，将随格式更新

    /**
     * 根据音频格式计算每毫秒字节数
     */
    private fun computeBytesPerMs(): Int {
        val channelCount = when (channelConfig) {
            AudioFormat.CHANNEL_OUT_MONO -> 1
            else -> 2
        }
        val bitsPerSample = when (encoding) {
            AudioFormat.ENCODING_PCM_16BIT -> 16
            else -> 8
        }
        val bitsPerSecond = sampleRate * channelCount * bitsPerSample
        // Integer division truncates: 22050 Hz mono 16-bit gives 352800 / 1000 = 352, then 44
        // rather than 44.1. Any channel setting other than mono counts as two channels, and any
        // encoding other than 16-bit counts as 8 bits.
        return bitsPerSecond / 1000 / 8
    }

    /**
     * 上传音频数据（用于速度分析）
     */
    override fun upload(data: ByteArray?) {
        var current = System.currentTimeMillis()

        if (!firstFrameSeen) {
            firstFrameSeen = true
            current = System.currentTimeMillis()
            firstFrameTimeMs = current
            logFirstFrameLatency(firstFrameTimeMs - startTimeMs)
        }

        // Uses the bytes counted before this chunk, since receivedBytes grows only afterwards. At
        // 32 bytes per ms, 3200 bytes received and a chunk arriving 150 ms after the first give
        // 100 < 150, which logs slow synthesis.
        val bufferedMs = receivedBytes / bytesPerMs
        val playedMs = current - firstFrameTimeMs

        checkSynthesisSpeed(bufferedMs, playedMs)

        // A null chunk adds nothing.
        receivedBytes += data?.size ?: 0
    }

    override fun scheduleRetry(
        delayTime: Long,
        retryTime: Int,
        shouldWait: Boolean,
    ) {
        Log.d("TtsTimeCalculator", "无缓存数据,播放等待:${delayTime}ms,第:${retryTime}次,shouldWait:$shouldWait")
    }

    override fun setTag(tag: String?) {
        // Clearing this makes the next upload take a new first-chunk time.
        firstFrameSeen = false
        startTimeMs = System.currentTimeMillis()
        Logger12.instance.logDebugTagged("TtsTimeCalculator", "reset2Start,文本长度:${tag?.length ?: 0},$tag")
        receivedBytes = 0
    }

    open fun logFirstFrameLatency(timeMs: Long) {
        Logger12.instance.logDebugTagged("TtsTimeCalculator", "首帧数据耗时:${timeMs}ms")
    }

    override fun setConfig(config: WavInfo) {
        this.sampleRate = config.sampleRate
        this.channelConfig = config.channelConfig
        this.encoding = config.encoding
        this.bytesPerMs = computeBytesPerMs()
        Logger12.instance.logDebugTagged(
            "TtsTimeCalculator",
            "setupPcmFormat:${config},帧率:每毫秒${bytesPerMs}Byte数据",
        )
    }


    override fun start() {
        val timeSinceStart = System.currentTimeMillis() - startTimeMs
        Logger12.instance.logDebugTagged("TtsTimeCalculator", "首帧播放耗时:${timeSinceStart}ms")
    }

    /**
     * 判断合成是否跟不上播放
     */
    open fun checkSynthesisSpeed(
        receiveDataInMs: Long,  // 合成音频数据
        timeSinceFirstFrame: Long,
    ) {
        if (receiveDataInMs < timeSinceFirstFrame) {
            Logger12.instance.logDebugTagged(
                "TtsTimeCalculator", "合成速度过慢, 会引起播放卡顿 ---> 合成音频数据:${receiveDataInMs}ms,累计合成时间:${timeSinceFirstFrame}ms"
            )
        }
    }
}
