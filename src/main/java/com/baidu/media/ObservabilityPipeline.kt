package com.baidu.media

import com.dalvenor.vh.android.GuardVHObservabilityApplyResult
import com.dalvenor.vh.android.GuardVHObservabilityApplyStatus
import com.dalvenor.vh.android.GuardVHObservabilityConfig
import java.util.concurrent.atomic.AtomicReference

/**
 * The metric path of one virtual-human gate: the route of the collector installed on it ([route]) and the
 * collection config it accepted. A config is accepted when it is valid and its revision is not older than the
 * accepted one (the same config again is UNCHANGED); forcing the report off starts a new epoch, and a resumed
 * config is taken again even when it equals the accepted one.
 */
class ObservabilityPipeline {
    val route = AtomicReference<MetricCollectorRoute?>(null)
    private val lock = Any()
    private var accepted: GuardVHObservabilityConfig? = null
    private var epoch = 0L

    fun applyConfig(proposed: GuardVHObservabilityConfig): GuardVHObservabilityApplyResult = accept(proposed, false)

    fun resumeConfig(proposed: GuardVHObservabilityConfig): GuardVHObservabilityApplyResult = accept(proposed, true)

    /** Starts a new report epoch (the report was forced off) and gives its number. */
    fun forceOffEpoch(): Long = synchronized(lock) { ++epoch }

    private fun accept(proposed: GuardVHObservabilityConfig, resume: Boolean): GuardVHObservabilityApplyResult =
        synchronized(lock) {
            val current = accepted
            val currentRevision = current?.configRevision ?: 0L
            val errors = proposed.validationErrors()
            when {
                errors.isNotEmpty() ->
                    GuardVHObservabilityApplyResult(GuardVHObservabilityApplyStatus.REJECTED_INVALID, currentRevision, errors)
                current != null && proposed.configRevision < currentRevision ->
                    GuardVHObservabilityApplyResult(GuardVHObservabilityApplyStatus.REJECTED_STALE_REVISION, currentRevision)
                !resume && current == proposed ->
                    GuardVHObservabilityApplyResult(GuardVHObservabilityApplyStatus.UNCHANGED, currentRevision)
                else -> {
                    accepted = proposed.immutableSnapshot()
                    GuardVHObservabilityApplyResult(GuardVHObservabilityApplyStatus.APPLIED, proposed.configRevision)
                }
            }
        }
}
