/*
 * Integer percentage of a over b, or 0 when b is zero.
 */
package com.baidu.media

object PercentCalculator {
    fun percent(a: Long, b: Long): Int {
        return if (b == 0L) 0 else ((a * 100L) / b).toInt()
    }
}
