/*
 * Carries one OTA update progress value as an integer.
 */
package com.syronix.iot.pad.red.client.model.entity

import androidx.annotation.Keep

@Keep
data class OtaProgressData(
    /** 更新进度*/
    val progress: Int
)
