/*
 * Immutable value holder pairing tid with four integer codes, kept from shrinking.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep

@Keep
data class TiInfoBean(
    val tid: String,
    val tiSource: Int,
    val grade: Int,
    val subject: Int,
    val source: Int
)
