/*
 * Bundles an image File and key with a source code, custom text, and optional grade and subject.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep
import java.io.File

@Keep
data class ScreenInitBody(
    val source: Int,
    val imageKey: String,
    val custom: String,
    val file: File,
    val grade: Int?,
    val subject: Int?
)
