package com.baidu.media

/**
 * An immutable view state that holds a TtsStatus, which defaults to TtsStatus.initial.
 */
data class TTSPlayViewState(val status: TtsStatus = TtsStatus.initial)
