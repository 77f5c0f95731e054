/*
 * Wraps another TTS player so each text is filtered first and then played only after audio focus
 * is granted, and releases focus when playback finishes, stops or errors. speak requests focus
 * through AudioFocusHelper and keeps the returned request. The granted callback starts the inner
 * player, and losing focus stops it. The wrapper registers itself as the inner player's listener,
 * passes most events on to the caller's listener, and abandons the stored request on finish, stop
 * or error.
 */
package com.baidu.media

import android.app.Application
import android.content.Context
import android.media.AudioFocusRequest
import com.syronix.iot.ttsplayer.bean.SdkResult

/**
 * 播放前申请音频焦点，播放结束、停止或出错后释放焦点
 */
open class FocusTtsPlayer(private val innerTtsPlayer: ITtsPlayer,
                          ttsContext: Context) : ITtsPlayer, ITtsPlayer.TtsListener {
    /**
     * The application context is kept and cast to Application whenever focus is requested or
     * abandoned.
     */
    private var appContext: Context = ttsContext.applicationContext
    private var focusHelper: AudioFocusHelper = AudioFocusHelper
    private var listener: ITtsPlayer.TtsListener? = null
    /**
     * Holds the request from the latest speak; while it is null, abandonAudioFocus only logs.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    private var textFilter: TtsTextFilter = DefaultTtsTextFilter()

    override fun init(): SdkResult {
        return innerTtsPlayer.init()
    }

    override fun speak(text: String, language: Int) {
        speak(text, language, emptyMap())
    }

    override fun speak(text: String, language: Int, extras: Map<String, Any>) {
        // Filtering happens before focus is requested, so the granted callback speaks the
        // transformed text rather than the raw input.
        val realText = textFilter.transform(text)
        audioFocusRequest = focusHelper.requestFocus(
            appContext as Application,
            {
                LogUtils.info("FocusTtsPlayer", "requestAudioFocus success")
                innerTtsPlayer.speak(realText, language, extras)
            },
            {
                LogUtils.info("FocusTtsPlayer", "requestAudioFocus failure")
            },
            {
                LogUtils.info("FocusTtsPlayer", "requestAudioFocus onLostFocus")
                innerTtsPlayer.stop()
            },
            false,
            "TtsPlayer"
        )
    }

    override fun stop() {
        innerTtsPlayer.stop()
    }

    override fun pause() {
        innerTtsPlayer.pause()
    }

    override fun isPlaying(): Boolean {
        return innerTtsPlayer.isPlaying()
    }

    override fun setListener(listener: ITtsPlayer.TtsListener?) {
        this.listener = listener
        // Only the caller's listener is stored here; the inner player always reports to this
        // wrapper, so its finish, stop and error events can release focus.
        innerTtsPlayer.setListener(this)
    }

    override fun onPlayStart(text: String?) {
        listener?.onPlayStart(text)
    }

    /**
     * Audio data is not passed on to the caller's listener.
     */
    override fun onAudioData(data: ByteArray, cachedSize: Long, isFinish: Boolean) {
    }

    override fun onPlayFinish(text: String?) {
        listener?.onPlayFinish(text)
        abandonAudioFocus()
    }

    override fun onSynthesisError(text: String?, ttsError: Int, message: String?) {
        listener?.onSynthesisError(text, ttsError, message)
    }

    override fun onPlayDone(text: String?) {
        listener?.onPlayDone(text)
    }

    override fun onPlayStop(text: String?) {
        listener?.onPlayStop(text)
        abandonAudioFocus()
    }

    override fun onError(text: String?, errorType: Int, errorMessage: String?, exception: Throwable?) {
        listener?.onError(text, errorType, errorMessage, exception)
        abandonAudioFocus()
    }

    fun abandonAudioFocus() {
        // Logs 0 when no request is held.
        LogUtils.info("FocusTtsPlayer", "abandonAudioFocus audioFocusRequest: ${audioFocusRequest?.hashCode() ?: 0}")
        audioFocusRequest?.let {
            AudioFocusHelper.abandonFocus(appContext as Application, it)
            // Cleared after abandoning, so a repeated call does not abandon the same request
            // twice.
            audioFocusRequest = null
        }
    }

    companion object
}
