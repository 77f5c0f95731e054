package com.baidu.media

import android.media.AudioFormat
import com.syronix.iot.ttsplayer.bean.SdkResult

/**
 * A speech synthesizer: turns a text into PCM audio delivered in segments through [TtsListener].
 * Implemented by the online generators (HTTP / SSE), and stacked by the retrying and the
 * text-splitting (queue) generators; the TTS players drive one.
 */
interface TtsGenerator {

    /** Prepares the synthesizer; [bufferSize] is the size in bytes of one read of the audio stream. */
    fun init(bufferSize: Int = DEFAULT_BUFFER_SIZE): SdkResult

    /**
     * Synthesizes [text] in [language] with [voice]; [extras] go into the request. Results arrive
     * on [listener]: the audio format first, then the audio segments, or an error.
     */
    fun synthesize(text: String, language: Int, voice: String, extras: Map<String, Any?>, listener: TtsListener)

    /** Stops the running synthesis; no more segments are delivered for it. */
    fun stop()

    /** Playback progress of the synthesized audio (bytes or milliseconds played), for caching ahead. */
    fun reportBytes(bytes: Long)

    /** Sets the timing calculator that measures latency of this synthesizer's audio. */
    fun setCalculator(calculator: Uploader?)

    interface TtsListener {
        /** The format of the audio that the following segments carry. */
        fun onConfigReady(config: WavInfo)

        /** An audio segment; [cachedSize] bytes are synthesized so far, [isFinish] on the last one. */
        fun onData(data: ByteArray, cachedSize: Long, isFinish: Boolean)

        fun onError(code: Int, msg: String, throwable: Throwable?)
    }

    /** PCM format of synthesized audio. */
    data class WavInfo(val sampleRate: Int, val channelCount: Int, val bitsPerSample: Int) {
        /** The AudioFormat channel mask of [channelCount]. */
        val channelConfig: Int
            get() = if (channelCount == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO

        /** The AudioFormat encoding of [bitsPerSample]. */
        val encoding: Int
            get() = if (bitsPerSample == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT
    }

    companion object {
        /** Read size used when the caller gives none. */
        const val DEFAULT_BUFFER_SIZE = 5120
    }
}
