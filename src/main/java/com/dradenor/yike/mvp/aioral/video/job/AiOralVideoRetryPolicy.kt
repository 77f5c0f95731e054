/*
 * Computes exponential backoff: the base is doubled once per retry after the first and capped at
 * max.
 */
package com.dradenor.yike.mvp.aioral.video.job

internal object AiOralVideoRetryPolicy {

    fun delayMillis(
        retryCount: Int,
        baseMillis: Long,
        maxMillis: Long,
    ): Long {
        require(retryCount > 0) { "retryCount must be positive" }
        require(
            baseMillis > 0L &&
                    maxMillis >= baseMillis
        ) { "invalid retry delay bounds" }

        // E.g. base 1000, max 8000: retry 3 gives 4000, and retry 5 gives 8000.
        var delay = baseMillis
        repeat(
            minOf(
                retryCount - 1,
                MAX_SHIFT
            )
        ) {
            // Comparing against half of max before shifting keeps the doubling from overflowing.
            delay = if (
                delay >= maxMillis shr 1
            ) {
                // 溢出即保持在上限，不进入负数。
                maxMillis
            } else {
                delay shl 1
            }
        }
        return delay.coerceAtMost(maxMillis)
    }

    // base shl shift 溢出后才会变为负数，因此上限之前不会作为负值泄露。
    private const val MAX_SHIFT = 62
}
