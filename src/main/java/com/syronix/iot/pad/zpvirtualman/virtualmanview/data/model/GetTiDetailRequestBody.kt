/*
 * Immutable holder whose six fields are all nullable and have no defaults, so every caller must
 * pass each one, even if only as null.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model

import androidx.annotation.Keep

@Keep
data class GetTiDetailRequestBody(
    val tid: String?,
    val source: Int?,
    val tiSource: Int?,
    val grade: Int?,
    val subject: Int?,
    val extra: String?
)
