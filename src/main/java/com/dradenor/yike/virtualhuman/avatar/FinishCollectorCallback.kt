/*
 * A function object used as a flush-result callback. When invoked, it logs the result together
 * with the collector's exported, dropped and export-failure counters.
 */
package com.dradenor.yike.virtualhuman.avatar

import com.dalvenor.vh.android.GuardVHMetricCollector
import com.dalvenor.vh.android.GuardVHMetricFlushResult

internal class FinishCollectorCallback(
    private val collector: GuardVHMetricCollector,
) : (GuardVHMetricFlushResult) -> Unit {
    override fun invoke(result: GuardVHMetricFlushResult) {
        // The counters are read when the callback runs, not when it was constructed.
        val status = collector.statusSnapshot()
        GuardVhAvatarRenderer.L.i(
            "observability",
            "collector finished result=$result exported=${status.exportedRecordCount} " +
                "criticalDropped=${status.criticalMetricDroppedCount} " +
                "diagnosticDropped=${status.diagnosticMetricDroppedCount} " +
                "exportFailures=${status.exporterFailureCount}",
        )
    }
}
