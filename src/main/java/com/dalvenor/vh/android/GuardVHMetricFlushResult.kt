/*
 * A flush ends in one of two outcomes: DRAINED or DEADLINE.
 */
package com.dalvenor.vh.android

enum class GuardVHMetricFlushResult {
    DRAINED,
    DEADLINE
}
