/*
 * Carries an evaluation reply: an outer status, message and audio URL around an optional Result of
 * scores, whose sentences each list scored words.
 */
package com.syronix.iot.pad.bean

import androidx.annotation.Keep

/**
 * Every field is nullable with a default, and id defaults to the construction time in milliseconds
 * as text.
 */
@Keep
data class IFlyZybEvaluate(
    val status: Int? = 0,
    val online_audio_url: String? = "",
    val is_final: Int? = 1,
    val msg: String? = "",
    val id: String? = System.currentTimeMillis().toString(),
    val result: Result? = null
) {
    /**
     * length_ms defaults to -1, unlike the score fields, which default to zero.
     */
    @Keep
    data class Result(
        val status: Int?=0,
        val accurate_score: Float? = 0f,
        val grammar_score: Float?=0f,
        val fluency_score: Float?=0f,
        val integrity_score: Float?=0f,
        val score: Float?=0f,
        val sentence_list: List<Sentence>? = null,
        val length_ms: Long?=-1
    )

    @Keep
    data class Sentence(
        val text: String? = "",
        val word_list: List<Word>? = null
    )

    @Keep
    data class Word(
        val word: String? = "",
        val score: Float? = 0f,
        val begin_index: Int? = 0,
        val end_index: Int? = 0
    )
}
