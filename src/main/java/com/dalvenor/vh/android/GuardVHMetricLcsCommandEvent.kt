/*
 * One command event: a required result, a defaulted command type, optional identifiers and two
 * timestamps.
 */
package com.dalvenor.vh.android

/**
 * Default values are evaluated per construction, so omitted timestamps hold creation time;
 * System.nanoTime has an arbitrary origin, so 5_000_000_000 ns becomes 5000 ms.
 */
data class GuardVHMetricLcsCommandEvent(
    val result: GuardVHMetricLcsCommandResult,
    val commandType: String = "start_gvh",
    val lcsInteractId: String? = null,
    val lcsRequestId: String? = null,
    val interactType: String? = null,
    val sourceWallMs: Long = System.currentTimeMillis(),
    val sourceMonoMs: Long = System.nanoTime() / 1_000_000L
)
