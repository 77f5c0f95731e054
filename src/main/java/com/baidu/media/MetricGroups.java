/*
 * Holds a fixed set of seven observability metric groups, built with Kotlin's setOf, which keeps
 * the listed order when iterated.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHObservabilityMetricGroup;

import java.util.Set;

public abstract class MetricGroups {
    public static final Set metricGroups = kotlin.collections.SetsKt.setOf(new GuardVHObservabilityMetricGroup[]{GuardVHObservabilityMetricGroup.RTP, GuardVHObservabilityMetricGroup.AU, GuardVHObservabilityMetricGroup.DECODE, GuardVHObservabilityMetricGroup.RENDER, GuardVHObservabilityMetricGroup.AUDIO_PLAYOUT, GuardVHObservabilityMetricGroup.AV_SYNC, GuardVHObservabilityMetricGroup.METRIC_QUALITY});
}
