package com.baidu.media

/** Rewrites a text before it is spoken (FocusTtsPlayer runs it once per speak). */
interface TtsTextFilter {
    fun transform(text: String): String
}
