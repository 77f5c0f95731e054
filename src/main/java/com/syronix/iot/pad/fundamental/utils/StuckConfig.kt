/*
 * Immutable settings with a default for every field; an instance built without arguments has
 * disabled set to true.
 */
package com.syronix.iot.pad.fundamental.utils

import androidx.annotation.Keep

@Keep
data class StuckConfig(
    val disabled: Boolean = true,
    val clickThreshold: Int = 3,
    val timeWindowMillis: Long = 1800L,
    val distanceThresholds: Int = 80,
    val width: Int = 300,
    val height: Int = 150,
    val maxRecordTime: Int = 3
)
