/*
 * Sends observability records and exported metrics as compact JSON to a GuardVHArcLogWriter under
 * a fixed logType and tag. Both entry points go through forwardRecord. A failed write increments a
 * shared atomic counter and invokes the optional callback before the error is rethrown to the
 * caller.
 */
package com.dalvenor.vh.android

import java.util.concurrent.atomic.AtomicLong

class GuardVHArcLogObservabilityAdapter(
    private val writer: GuardVHArcLogWriter,
    val logType: String,
    val tag: String = DEFAULT_TAG,
    private val onFailure: ((Throwable) -> Unit)? = null,
) : GuardVHObservabilitySink, GuardVHMetricExporter {
    /**
     * AtomicLong keeps the count correct when writes fail on several threads.
     */
    private val failures = AtomicLong()

    init {
        // Validation runs at construction. A blank logType, or one of 65 characters, throws
        // IllegalArgumentException; "live" passes.
        require(!logType.isBlank() && logType.length <= 64) { "ArcLog logType must be 1..64 characters" }
        require(!tag.isBlank() && tag.length <= 64) { "ArcLog tag must be 1..64 characters" }
    }

    override fun export(record: GuardVHMetricExportRecord) = forwardRecord(record.compactJson)

    /** Writes the record; on failure counts it, notifies [onFailure] safely and rethrows. */
    internal fun forwardRecord(json: String) {
        try {
            writer.write(logType, tag, json)
        } catch (error: Throwable) {
            failures.incrementAndGet()
            // Any exception from the callback is swallowed, so the original write error is the one
            // rethrown.
            runCatching { onFailure?.invoke(error) }
            throw error
        }
    }

    fun getFailureCount(): Long = failures.get()

    companion object {
        const val DEFAULT_TAG: String = "guardvh_observability_v1"
        const val PRODUCTION_METRIC_TAG: String = "gvh_metric"
        const val PRODUCTION_METRIC_LOG_TYPE: String = "live"

        /** Adapter writing under the live log type with the metric tag. */
        @JvmStatic
        fun productionLiveMetric(writer: GuardVHArcLogWriter): GuardVHArcLogObservabilityAdapter =
            GuardVHArcLogObservabilityAdapter(writer, PRODUCTION_METRIC_LOG_TYPE, PRODUCTION_METRIC_TAG)
    }

    /**
     * The gate is ignored; only the JSON is written.
     */
    override fun onRecord(gate: GuardVHGate, json: String) = forwardRecord(json)
}
