/*
 * Bundles drawn line points with chat, source and optional grade and subject values.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep

@Keep
data class CircleDrawBody(
    val lines: List<LinePointBean>,
    val custom: String,
    val chatId: String,
    val source: Int,
    val grade: Int?,
    val subject: Int?,
)
