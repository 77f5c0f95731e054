package com.syronix.iot.zphybrid.cache

import androidx.annotation.Keep
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.LongAdder

/**
 *  缓存统计
 */
@Keep
class CacheStats {

    val hits: AtomicLong = AtomicLong(0)

    val misses: AtomicLong = AtomicLong(0)

    /**
     * Sum of all recorded load times, in nanoseconds.
     */
    val loadTimes = LongAdder()

    /**
     * Returns the average load time in nanoseconds: the summed load times divided by the number of
     * requests (hits + misses, at least 1), so {@code 0.0} when nothing was recorded.
     */
    val avgLoadTime: Double get() = loadTimes.sum().toDouble() / (hits.get() + misses.get()).coerceAtLeast(1L).toDouble()

    fun avgLoadTimeFormatted(decimalPlaces: Int = 2): String {
        // With decimalPlaces 2 this builds "%.2fms".
        val format = "%." + decimalPlaces + "fms" // 动态构建格式化字符串
        // Nanoseconds divided by 1,000,000 give milliseconds, and Locale.US keeps "." as the
        // decimal separator, so an average of 2,500,000 ns prints "2.50ms".
        return String.format(Locale.US, format, avgLoadTime / 1000000)
    }

    /**
     * Returns the hit rate of the cache, defined as {@code hits / (hits + misses)}.
     */
    val hitRate: Double
        get() = hits.get().toDouble() / (hits.get() + misses.get()).coerceAtLeast(1L).toDouble()

    /**
     * 命中统计
     */
    fun recordHit(): Long {
        return hits.incrementAndGet()
    }

    /**
     * 未命中统计
     */
    fun recordMiss(): Long {
        return misses.incrementAndGet()
    }

    /**
     * 加载时长统计
     */
    fun recordLoadTime(nanos: Long) {
        loadTimes.add(nanos)
    }
}
