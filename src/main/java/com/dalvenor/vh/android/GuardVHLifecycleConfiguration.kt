/*
 * Holds lifecycle tuning values, each defaulting to null, so callers may set any subset.
 */
package com.dalvenor.vh.android

data class GuardVHLifecycleConfiguration(
    val backgroundReleaseThresholdSec: Int? = null,
    val playbackDrainTimeoutMs: Long? = null,
    val eventPollIntervalMs: Long? = null,
)
