/*
 * A device model name with its RAM; @Keep guards it against shrinking.
 */
package com.baidu.homework.livecommon.config

import androidx.annotation.Keep

@Keep
data class DeviceModel(
    val name: String,
    val ram: Long
)
