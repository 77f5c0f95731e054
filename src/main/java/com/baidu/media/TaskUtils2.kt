/*
 * Provides two fixed SymbolTag markers through read-only getters, plus a millisecond-to-nanosecond
 * conversion that never overflows.
 */
package com.baidu.media

object TaskUtils2 {

    private val REMOVED_TASK: SymbolTag = SymbolTag("REMOVED_TASK")
    private val CLOSED_EMPTY: SymbolTag = SymbolTag("CLOSED_EMPTY")

    val closedEmpty: SymbolTag
        get() = CLOSED_EMPTY

    val removedTask: SymbolTag
        get() = REMOVED_TASK

    /**
     * Converts milliseconds to nanoseconds, saturating at [Long.MAX_VALUE].
     */
    fun millisToNanos(timeMillis: Long): Long {
        // Zero and negative inputs both map to 0.
        if (timeMillis <= 0) return 0
        // Long.MAX_VALUE / 1_000_000 is 9223372036854, so any input at or above that returns
        // Long.MAX_VALUE instead of overflowing.
        if (timeMillis >= Long.MAX_VALUE / 1_000_000L) return Long.MAX_VALUE
        return timeMillis * 1_000_000L
    }
}
