/*
 * Immutable pair of double coordinates; @Keep keeps the class from being removed or renamed by
 * code shrinking.
 */
package com.syronix.iot.aiteacher.question.gesture.jesture.recognizers.common.data

import androidx.annotation.Keep

@Keep
data class Point(val x: Double, val y: Double)
