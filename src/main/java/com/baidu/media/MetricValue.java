package com.baidu.media;

/**
 * Base of the typed values of an observability record's "metrics" object: text, integer, decimal or flag
 * (see {@link StringMetric}, {@link LongValue2}, {@link DecimalMetric}, {@link BooleanFlag2}); the JSON
 * encoder writes each kind in its own JSON form.
 */
public abstract class MetricValue {

    protected MetricValue() {
    }
}
