/*
 * Text-to-speech player contract: register a PlayListener, play text with an optional mode and
 * extras, then stop or release.
 */
package com.baidu.media

/**
 * TTS 播放器
 */
interface TtsPlayer {

    fun setPlayListener(callback: PlayListener)

    fun isPlaying(): Boolean

    /**
     * 播放文本
     */
    fun play(text: String, playMode: PlayMode = PlayMode.PlayModeDefault, extras: Map<String, Any>? = null)

    fun stop()

    fun release()

    /**
     * Receives start, failure with a message, and completion of playback.
     */
    interface PlayListener {

        fun onStart()

        fun onFailed(errMsg: String)

        fun onComplete()
    }
}
