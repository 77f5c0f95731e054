/*
 * Forwards PCM playback to a speak service, by default the one looked up from the controller
 * provider, and counts appended frames and bytes for logging. start resets the counters and
 * initialises playback with a listener that ignores every callback. append forwards each chunk
 * with its end flag, and stop halts the player. When the service is null, every call only logs.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

import com.baidu.media.ControllerProvider
import com.dradenor.yike.mvp.people.IAudioPlayListener
import com.dradenor.yike.mvp.people.IAudioSpeakService
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog

/**
 * 基于 [IAudioSpeakService] 把 PCM 送进引擎原生播放通路。
 *
 * start 透传 `initPlayAudio`，stop 透传 `stopPlayerAudio`；服务缺失时只记日志。
 */
class AudioSpeakPlaybackSink(
    private val speakService: IAudioSpeakService? =
        ControllerProvider.getInstance().getManager(IAudioSpeakService::class.java)
) : PcmPlaybackSink {

    /**
     * The counters are reset only in start, so stop and the end-of-stream log report the totals
     * for the current run.
     */
    private var appendFrameCount: Int = 0
    private var appendByteCount: Long = 0L

    override fun start() {
        appendFrameCount = 0
        appendByteCount = 0L
        DhLog.L_LOGIC.i(
            TAG,
            "[PLAYBACK] start serviceReady=${speakService != null}"
        )
        speakService?.initPlayAudio(SilentPlayListener)
    }

    override fun append(pcm: ByteArray, isEnd: Boolean) {
        appendFrameCount += 1
        appendByteCount += pcm.size.toLong()
        // Only the first append after start logs here; later chunks are logged only when they
        // carry isEnd.
        if (appendFrameCount == 1) {
            DhLog.L_LOGIC.i(
                TAG,
                "[PLAYBACK] firstAppend size=${pcm.size} isEnd=$isEnd serviceReady=${speakService != null}"
            )
        }
        speakService?.appendPlayData(pcm, isEnd)
        if (isEnd) {
            DhLog.L_LOGIC.i(
                TAG,
                "[PLAYBACK] appendEnd frames=$appendFrameCount bytes=$appendByteCount serviceReady=${speakService != null}"
            )
        }
    }

    override fun stop() {
        DhLog.L_LOGIC.i(
            TAG,
            "[PLAYBACK] stop frames=$appendFrameCount bytes=$appendByteCount serviceReady=${speakService != null}"
        )
        speakService?.stopPlayerAudio()
    }

    /**
     * Listener passed to initPlayAudio; all four callbacks do nothing, so playback progress and
     * errors never reach this sink.
     */
    object SilentPlayListener : IAudioPlayListener {
        override fun startPlayAppendPeopleCall() {
            // no-op
        }

        override fun endPlayAppendPeopleCall() {
            // no-op
        }

        override fun endPlayPeopleCall() {
            // no-op
        }

        override fun endPlayErrorCall() {
            // no-op
        }
    }

    companion object {
        private const val TAG = "DhPlaybackSink"
    }
}
