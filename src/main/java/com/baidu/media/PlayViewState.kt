package com.baidu.media

/**
 * What a page's text-to-speech player shows: its playback status (TtsPlaybackManager's player
 * reports it through its status live data).
 */
data class PlayViewState(val status: TtsStatus = TtsStatus.initial)
