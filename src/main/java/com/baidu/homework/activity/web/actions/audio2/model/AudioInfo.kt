/*
 * Holds a recording's path, duration and size, with @Keep so code shrinking leaves its names
 * intact.
 */
package com.baidu.homework.activity.web.actions.audio2.model

import androidx.annotation.Keep

@Keep
data class AudioInfo (
    val path: String,
    val duration: Int,
    val size: Long
)
