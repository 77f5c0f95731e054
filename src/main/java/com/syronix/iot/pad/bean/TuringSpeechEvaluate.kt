/*
 * Maps a speech evaluation record for Gson, with reference text, audio, page and flags plus an
 * optional Result of integer scores and per-character Detail entries; every field is nullable with
 * a default.
 */
package com.syronix.iot.pad.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TuringSpeechEvaluate(
    val code: Int? = 0,
    val isPlaying: Boolean? = false,
    val isRead: Boolean? = false,
    val originalAudio: String? = null,
    val page: Int? = 0,
    val refText: String? = "",
    val result: Result? = null,
    val type: Int? = 0
) {
    @Keep
    data class Result(
        val details: List<Detail>? = null,
        val fluency: Int? = 0,
        val integrity: Int? = 0,
        val overall: Int? = 0,
        val pronunciation: Int? = 0,
        val rhythm: Int? = 0,
        val speed: Int? = 0,
        val tone: Int? = 0
    )

    /**
     * Gson reads the character from JSON key char, or from charX as an alternate, and writes it
     * back under char.
     */
    @Keep
    data class Detail(
        @SerializedName(alternate = ["charX"], value = "char")
        val charX: String? = "",
        val score: Int? = 0
    )
}
