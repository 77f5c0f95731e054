/*
 * Records one metric token stage for a generation; both timestamps default to the construction
 * moment, in wall-clock and monotonic milliseconds.
 */
package com.dalvenor.vh.android

data class GuardVHMetricTokenEvent(
    val stage: GuardVHMetricTokenStage,
    val generation: Long,
    val failureReason: String? = null,
    val sourceWallMs: Long = System.currentTimeMillis(),
    val sourceMonoMs: Long = System.nanoTime() / 1_000_000L,
)
