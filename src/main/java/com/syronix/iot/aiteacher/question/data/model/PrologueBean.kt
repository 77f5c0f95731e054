/*
 * Pairs prologue text with a voice audio URL; both are non-null.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep

@Keep
data class PrologueBean(
    val txt: String,
    val voiceUrl: String
)
