/*
 * Categories that observability metrics are grouped under, from session and transport through
 * rendering and recovery.
 */
package com.dalvenor.vh.android

enum class GuardVHObservabilityMetricGroup {
    SESSION,
    TURN,
    RTP,
    AU,
    DECODE,
    RENDER,
    AUDIO_PLAYOUT,
    AV_SYNC,
    RECOVERY,
    METRIC_QUALITY,
}
