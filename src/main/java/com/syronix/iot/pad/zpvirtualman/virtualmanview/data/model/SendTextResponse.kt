/*
 * Pairs a reply id with a sequence number; either may be null.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model

import androidx.annotation.Keep

@Keep
data class SendTextResponse(
    val replyId: String?,
    val seq: Int?,
)
