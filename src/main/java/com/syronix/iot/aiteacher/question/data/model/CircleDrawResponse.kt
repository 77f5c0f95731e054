/*
 * Holds words, hint and chatId strings, any of which may be null.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep

@Keep
data class CircleDrawResponse(
    val words: String?,
    val hint: String?,
    val chatId: String?,
)
