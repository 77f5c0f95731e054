package com.dalvenor.vh.android

import com.baidu.media.ObservabilityPipeline
import java.util.WeakHashMap

/** The metric path of each gate (kept while the gate lives): the route of its collector and its accepted config. */
private val pipelines = WeakHashMap<GuardVHGate, ObservabilityPipeline>()

private fun GuardVHGate.observabilityPipeline(): ObservabilityPipeline =
    synchronized(pipelines) { pipelines.getOrPut(this) { ObservabilityPipeline() } }

/** Installs a metric collector on the gate's metric path and applies its config there. */
fun GuardVHGate.installMetricCollector(collector: GuardVHMetricCollector): GuardVHObservabilityApplyResult =
    collector.installOn(observabilityPipeline())

/** Takes a metric collector off the gate's metric path (another collector's route stays). */
fun GuardVHGate.uninstallMetricCollector(collector: GuardVHMetricCollector) =
    collector.uninstallFrom(observabilityPipeline())
