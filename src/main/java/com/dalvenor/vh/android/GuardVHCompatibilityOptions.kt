package com.dalvenor.vh.android

/**
 * The session settings kept for older hosts ([GuardVHConfig] reads each through its own property): the background
 * release threshold, the performance collection and report switches, the event poll interval, the heartbeat, the
 * playback drain timeout and the stream's longest interval. The tree holds no default for them: numbers default
 * to 0 and switches to off.
 */
data class GuardVHCompatibilityOptions(
    val backgroundReleaseThresholdSec: Int = 0,
    val enablePerformanceCollection: Boolean = false,
    val enablePerformanceReport: Boolean = false,
    val eventPollIntervalMs: Long = 0L,
    val heartbeatSecs: Int = 0,
    val playbackDrainTimeoutMs: Long = 0L,
    val streamMaxIntervalMs: Int = 0
)
