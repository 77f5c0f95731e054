/*
 * Immutable holder for one text chunk tagged by replyId, seq and isFinal; the other five fields
 * have defaults, so callers can leave them out.
 */
package com.syronix.iot.pad.zpvirtualman.model

import androidx.annotation.Keep

@Keep
data class TtsRequestModel(
    val text: String,
    val replyId: String,
    val seq: Int,
    val isFinal: Boolean,
    val backgroundImgUrl: String? = null,
    val roundFinal: Boolean = false,
    val subject: Int = 2,
    val ttsParams: String? = null,
    val startOptimize: Boolean = false
)
