/*
 * Immutable payload that carries a text segment with its reply id, sequence number, room and
 * finality flags; only backgroundImgUrl and roundFinal have defaults.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model

import androidx.annotation.Keep

@Keep
data class SendTextBody(
    val vdhType: Int,
    val txt: String,
    val replyId: String,
    val seq: Int,
    val roomName: String,
    val isFinal: Boolean,
    val backgroundImgUrl: String? = null,
    val roundFinal: Boolean? = false,
    val subject: Int?,
    val ttsParams: String?,
)
