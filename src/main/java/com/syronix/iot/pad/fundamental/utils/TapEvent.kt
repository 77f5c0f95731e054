/*
 * Immutable value holding one tap's x, y and timestamp, with data-class equality.
 */
package com.syronix.iot.pad.fundamental.utils

import androidx.annotation.Keep

@Keep
data class TapEvent(val x: Float, val y: Float, val timestamp: Long)
