/*
 * Adapts AudioSpeakDecodeService to IAudioPlayStrategy. init hands one decode listener to the
 * service. appendChunk feeds each chunk's bytes and last-chunk flag to the decoder in call order.
 * The decoder's finish and error events are forwarded to the stored listeners. release tears the
 * decoder down and drops both listeners. The listener fields are read only when a callback fires,
 * so the setters can be called before or after init.
 */
package com.dradenor.yike.ai.teaching.audio

import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.people.AudioSpeakDecodeService
import com.dradenor.yike.mvp.people.IAudioPlayDecodeListener
import com.dradenor.yike.mvp.people.TxPeopleSpeakService

/**
 * 腾讯TTS音频播放策略
 * 使用 AudioSpeakDecodeService 封装的 API 进行播放
 */
class TxAudioPlayStrategy(
    private val txService: TxPeopleSpeakService,
    private val decodeService: AudioSpeakDecodeService
) : IAudioPlayStrategy {
    
    private var playEndListener: (() -> Unit)? = null
    private var errorListener: ((String) -> Unit)? = null
    
    companion object {
        private const val TAG = "TxAudioPlayStrategy"
        private val logger = TaggedLogger("ai-AudioStrategy", true)
    }
    
    /**
     * A finished decode is reported as the end of playback. A decode error is reported with a
     * fixed message, and the service's own detail is not passed on.
     */
    private val decodeListener = object : IAudioPlayDecodeListener {
        override fun endDecodePeopleCall() {
            logger.i(TAG, "endDecodePeopleCall")
            playEndListener?.invoke()
        }
        
        override fun endDecodeErrorCall() {
            logger.e(TAG, "endDecodeErrorCall")
            errorListener?.invoke("Tencent decode playback error")
        }
        
        // The append start and end events only log and never reach the caller.
        override fun endDecodeAppendPeopleCall() {
            logger.i(TAG, "endDecodeAppendPeopleCall")
        }
        
        override fun startDecodeAppendPeopleCall() {
            logger.i(TAG, "startDecodeAppendPeopleCall")
        }
    }
    
    override fun init() {
        decodeService.initDecoderAudio(decodeListener)
    }
    
    /**
     * audioId is ignored, so the decoder sees one continuous stream. isLastChunk tells it when no
     * more data will come.
     */
    override fun appendChunk(audioId: String, data: ByteArray, isLastChunk: Boolean) {
        decodeService.appendDecodeData(data, isLastChunk)
    }
    
    override fun setPlayEndListener(listener: () -> Unit) {
        playEndListener = listener
    }
    
    override fun setErrorListener(listener: (String) -> Unit) {
        errorListener = listener
    }
    
    /**
     * The decoder is released first and the listeners are nulled after it. Callbacks arriving
     * later then do nothing.
     */
    override fun release() {
        decodeService.releaseDecodeAudioSpeak()
        playEndListener = null
        errorListener = null
    }
}
