/*
 * Holds the immutable settings a session is built from: the required key, source and user id, enum
 * choices with defaults, an optional static token with its expiry, and nullable
 * sub-configurations. The timing and performance values are not stored directly here. They live in
 * the compatibility options and are read through the getters at the end.
 */
package com.dalvenor.vh.android

/**
 * appKey, source and userId have no default and must always be supplied; every other parameter has
 * a default.
 */
data class GuardVHConfig(
    val appKey: String,
    val source: GuardVHSource,
    val protocol: GuardVHProtocol = GuardVHProtocol.WEBRTC,
    val driverType: GuardVHDriverType = GuardVHDriverType.TEXT,
    val userId: String,
    val alphaChannelEnable: Boolean = false,
    val scaleMode: GuardVHScaleMode = GuardVHScaleMode.ASPECT_FIT,
    val accessToken: String? = null,
    val tokenExpiresAtUnix: Long = 0L,
    val compatibility: GuardVHCompatibilityOptions = GuardVHCompatibilityOptions(),
    val autoReconnect: Boolean? = null,
    val cloudVendor: GuardVHCloudVendor? = null,
    val project: GuardVHProjectConfiguration? = null,
    val mediaRender: GuardVHMediaRenderConfiguration? = null,
    val lifecycle: GuardVHLifecycleConfiguration? = null,
    val logDiagnose: GuardVHLogDiagnoseConfiguration? = null,
    val metrics: GuardVHObservabilityConfig? = null
) {
    /**
     * None of these seven getters has a backing field, and each reads from compatibility, so they
     * take no part in equals, hashCode or copy(); to change them, copy with a new compatibility
     * object.
     */
    val backgroundReleaseThresholdSec: Int get() = compatibility.backgroundReleaseThresholdSec
    val enablePerformanceCollection: Boolean get() = compatibility.enablePerformanceCollection
    val enablePerformanceReport: Boolean get() = compatibility.enablePerformanceReport
    val eventPollIntervalMs: Long get() = compatibility.eventPollIntervalMs
    val heartbeatSecs: Int get() = compatibility.heartbeatSecs
    val playbackDrainTimeoutMs: Long get() = compatibility.playbackDrainTimeoutMs
    val streamMaxIntervalMs: Int get() = compatibility.streamMaxIntervalMs
}
