/*
 * Ways an observability metric can be collected, from counter deltas to anomaly checkpoints.
 */
package com.dalvenor.vh.android

enum class GuardVHObservabilityCollectionMode {
    COUNTER_DELTA,
    GAUGE_SNAPSHOT,
    HISTOGRAM,
    EVENT,
    SUMMARY,
    ANOMALY_CHECKPOINT,
}
