package com.baidu.media

import com.syronix.iot.ttsplayer.bean.SdkResult

/**
 * A text-to-speech player: synthesizes a text and plays it, reporting the session through
 * [TtsListener]. Implemented by the synthesizing players (BaseTtsPlayer) and by wrappers such as
 * FocusTtsPlayer (audio focus); TtsPlayerDelegate adapts one to [TtsPlayer].
 */
interface ITtsPlayer {

    /** Prepares the synthesizer and the audio output; call once before speaking. */
    fun init(): SdkResult

    /** Speaks [text] in [language] (1 = the default voice) with no extra request parameters. */
    fun speak(text: String, language: Int)

    /** Speaks [text] in [language]; [extras] are passed to the synthesis request. */
    fun speak(text: String, language: Int, extras: Map<String, Any>)

    /** Stops synthesis and playback of the current text. */
    fun stop()

    /** Pauses the current text; a player that cannot resume stops instead. */
    fun pause() {
        stop()
    }

    /** Frees what the player holds; players holding nothing beyond their session need no work. */
    fun release() {
        stop()
    }

    fun isPlaying(): Boolean

    /** Replaces the listener of the player's sessions; null removes it. */
    fun setListener(listener: TtsListener?)

    /**
     * Session states in the order a session goes through them. [value] orders them: a callback
     * that moves the state only fires while the state is still below its own.
     */
    enum class TtsState(val value: Int) {
        Idle(0),
        GenerateTts(1),
        Playing(2),
        ForceStop(3),
        Stop(4),
        Completed(5),
        Error(6)
    }

    /** Events of a speaking session; [text] is the text the session speaks. */
    interface TtsListener {

        /** Synthesis of [text] started. */
        fun onGenerateStart(text: String?) {}

        fun onPlayStart(text: String?)

        /** A synthesized audio segment; [cachedSize] bytes are synthesized so far. */
        fun onAudioData(data: ByteArray, cachedSize: Long, isFinish: Boolean)

        /** Playback reached the end of the text. */
        fun onPlayFinish(text: String?)

        /** Synthesis reported a problem while the text is already playing (playback goes on). */
        fun onSynthesisError(text: String?, ttsError: Int, message: String?)

        /** The session is over (after finish or stop). */
        fun onPlayDone(text: String?) {}

        fun onPlayPause(text: String?) {}

        fun onPlayStop(text: String?)

        fun onError(text: String?, errorType: Int, errorMessage: String?, exception: Throwable?)
    }
}
