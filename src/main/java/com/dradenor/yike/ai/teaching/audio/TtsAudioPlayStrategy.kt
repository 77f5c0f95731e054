/*
 * Adapts AudioSpeakService to IAudioPlayStrategy. init registers one internal listener with the
 * service, appendChunk streams bytes to it, and the service's end and error callbacks are relayed
 * to the listeners set here. Listeners may be set before or after init, because each callback
 * reads the fields only when it fires.
 */
package com.dradenor.yike.ai.teaching.audio

import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.people.AudioSpeakService
import com.dradenor.yike.mvp.people.IAudioPlayListener

/**
 * TTS音频播放策略
 * 使用 AudioSpeakService 封装的 API 进行播放
 */
class TtsAudioPlayStrategy(
    private val audioService: AudioSpeakService
) : IAudioPlayStrategy {
    
    private var playEndListener: (() -> Unit)? = null
    private var errorListener: ((String) -> Unit)? = null
    
    companion object {
        private const val TAG = "TtsAudioPlayStrategy"
        private val logger = TaggedLogger("ai-AudioStrategy", true)
    }
    
    /**
     * Only the end and error events reach the caller. The append start and end events are just
     * logged.
     */
    private val audioListener = object : IAudioPlayListener {
        override fun endPlayPeopleCall() {
            logger.i(TAG, "endPlayPeopleCall")
            playEndListener?.invoke()
        }
        
        override fun endPlayErrorCall() {
            logger.e(TAG, "endPlayErrorCall")
            errorListener?.invoke("TTS playback error")
        }
        
        override fun endPlayAppendPeopleCall() {
            logger.i(TAG, "endPlayAppendPeopleCall")
        }
        
        override fun startPlayAppendPeopleCall() {
            logger.i(TAG, "startPlayAppendPeopleCall")
        }
    }
    
    override fun init() {
        audioService.initPlayAudio(audioListener)
    }
    
    /**
     * audioId is not passed on. Chunks reach the service in call order, and isLastChunk marks
     * where the stream stops.
     */
    override fun appendChunk(audioId: String, data: ByteArray, isLastChunk: Boolean) {
        audioService.appendPlayData(data, isLastChunk)
    }
    
    override fun setPlayEndListener(listener: () -> Unit) {
        playEndListener = listener
    }
    
    override fun setErrorListener(listener: (String) -> Unit) {
        errorListener = listener
    }
    
    /**
     * The listeners are cleared after the service is released. Any callback that fires after this
     * finds null and invokes nothing.
     */
    override fun release() {
        audioService.releasePlayAudioSpeak()
        playEndListener = null
        errorListener = null
    }
}
