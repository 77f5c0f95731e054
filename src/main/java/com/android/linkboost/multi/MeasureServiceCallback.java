package com.android.linkboost.multi;

/**
 * Client-side name of the measure service callback ({@link MetricCallback}); MeasureClient implements it and
 * registers it with the measure service.
 */
public interface MeasureServiceCallback extends MetricCallback {
    abstract class Stub extends MetricCallback.Stub implements MeasureServiceCallback {
    }
}
