/*
 * Decodes base64 PCM text and streams the bytes to Android audio output as 16-bit mono at the
 * configured sample rate. Each public call is forwarded to AiOralPcmPlaybackEngine. The engine is
 * given a factory that builds a streaming AudioTrack wrapped in AndroidPcmTrack, a poster that
 * runs its callbacks on the main looper, and a logger. A return of 0 means nothing reached the
 * engine.
 */
package com.dradenor.yike.mvp.aioral.audio

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.baidu.media.TaggedLogger

class AiOralPcmAudioPlayer(
    private val sampleRate: Int = SAMPLE_RATE_16K,
) : AiOralQuestionAudioPlayer {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val playbackEngine: AiOralPcmPlaybackEngine = AiOralPcmPlaybackEngine(
        trackFactory = ::createTrack,
        callbackPoster = { action -> mainHandler.post { action() } },
        sampleRate = sampleRate,
        logger = { message -> pcmLogger.error(TAG, "[PCM] $message") },
    )

    /**
     * Overrides the interface default so the single-argument form reaches the engine with a check
     * that always allows playback.
     */
    override fun playBase64Pcm(data: String): Long = playBase64Pcm(data) {
        true
    }

    override fun playBase64Pcm(
        data: String,
        isPlaybackActive: () -> Boolean,
    ): Long {
        // Blank text returns 0 before decoding, so the engine is never called.
        if (data.isBlank()) return 0L

        // Malformed base64 makes Base64.decode throw. runCatching turns that into a logged failure
        // and a 0 result instead of an exception.
        val base64Result = runCatching {
            Base64.decode(data, Base64.DEFAULT)
        }
        base64Result.exceptionOrNull()?.let {
            pcmLogger.error(TAG, "[ERROR] TTS 音频 base64 解码失败 error=${it.message}")
        }
        val pcm = base64Result.getOrNull() ?: return 0L
        // Valid base64 that decodes to no bytes also returns 0 without touching the engine.
        if (pcm.isEmpty()) return 0L

        return playbackEngine.write(pcm, isPlaybackActive)
    }

    override fun waitUntilPlaybackComplete(
        timeoutMillis: Long,
        onComplete: () -> Unit,
    ) {
        playbackEngine.waitUntilPlaybackComplete(timeoutMillis, onComplete)
    }

    override fun stop() {
        playbackEngine.stop()
    }

    override fun release() {
        playbackEngine.release()
    }

    private fun createTrack(): AiOralPcmTrack {
        // getMinBufferSize can return a negative error code. coerceAtLeast then still yields
        // sampleRate bytes. At 16000 Hz that is 16000 bytes, which is 8000 samples or 0.5 s of
        // 16-bit mono audio.
        val minBufferSize =
            AudioTrack.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
            )
        // 缓冲区至少取 sampleRate 字节
        val bufferSize = minBufferSize.coerceAtLeast(sampleRate)
        val audioTrack =
            AudioTrack
                .Builder()
                .setAudioAttributes(
                    AudioAttributes
                        .Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build(),
                ).setAudioFormat(
                    AudioFormat
                        .Builder()
                        .setSampleRate(sampleRate)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .build(),
                ).setBufferSizeInBytes(bufferSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build()
        pcmLogger.error(TAG, "[PCM] operation=create sampleRate=$sampleRate bufferSize=$bufferSize")
        return AndroidPcmTrack(audioTrack)
    }

    /**
     * Thin adapter: each member maps straight onto the same AudioTrack property or call, so the
     * engine can be driven by other AiOralPcmTrack implementations.
     */
    internal class AndroidPcmTrack(
        private val audioTrack: AudioTrack,
    ) : AiOralPcmTrack {
        override val isInitialized: Boolean
            get() = audioTrack.state == AudioTrack.STATE_INITIALIZED

        override val isPlaying: Boolean
            get() = audioTrack.playState == AudioTrack.PLAYSTATE_PLAYING

        override val playbackHeadPosition: Int
            get() = audioTrack.playbackHeadPosition

        override fun play() {
            audioTrack.play()
        }

        override fun pause() {
            audioTrack.pause()
        }

        override fun flush() {
            audioTrack.flush()
        }

        override fun release() {
            audioTrack.release()
        }

        /**
         * Returns AudioTrack's result unchanged: bytes written, or a negative error code.
         */
        override fun write(
            data: ByteArray,
            offset: Int,
            size: Int,
        ): Int = audioTrack.write(data, offset, size)
    }

    companion object {
        private const val TAG = "ai口述题ui"
        private const val SAMPLE_RATE_16K = 16000
        /**
         * Shared by every player instance through the companion object.
         */
        private val pcmLogger: TaggedLogger = TaggedLogger(TAG, true)
    }
}
