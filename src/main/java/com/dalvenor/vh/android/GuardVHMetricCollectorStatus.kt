/*
 * Immutable snapshot of pending fact and record counts, cumulative Long counters, a nullable
 * last-export outcome and a finished flag.
 */
package com.dalvenor.vh.android

data class GuardVHMetricCollectorStatus(
    val pendingFacts: Int,
    val pendingRecords: Int,
    val duplicateFactCount: Long,
    val lateFactCount: Long,
    val criticalMetricDroppedCount: Long,
    val diagnosticMetricDroppedCount: Long,
    val exporterFailureCount: Long,
    val exportedRecordCount: Long,
    val lastLocalExportSucceeded: Boolean?,
    val finished: Boolean
)
