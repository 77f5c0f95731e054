/*
 * Wraps a GuardVHMetricCollector as a zero-argument Kotlin function. Each invoke asks the
 * collector for its current effective room trace id.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHMetricCollector;

import kotlin.jvm.functions.Function0;

public final class RoomTraceIdProvider extends LambdaBase implements Function0 {
    public final GuardVHMetricCollector collector;

    public RoomTraceIdProvider(GuardVHMetricCollector guardVHMetricCollector) {
        super(0);
        this.collector = guardVHMetricCollector;
    }

    @Override
    public final Object invoke() {
        return this.collector.effectiveRoomTraceId();
    }
}
