package com.baidu.media

/**
 * Playback state of a text-to-speech player, as its status live data reports it to the page and the views.
 */
sealed class TtsStatus {
    /** Nothing loaded yet. */
    object Idle : TtsStatus()

    /** Audio synthesized and ready to play. */
    object Ready : TtsStatus()

    object Start : TtsStatus()

    object Pause : TtsStatus()

    /** Played to the end. */
    object Complete : TtsStatus()

    /** Stopped before the end. */
    object Stop : TtsStatus()

    /** Synthesis or playback failed, with the error code when one is known. */
    data class Error(val code: Int = -1) : TtsStatus()

    companion object {
        /** State of a view that has not played anything. */
        @JvmField
        val initial: TtsStatus = Idle
    }
}
