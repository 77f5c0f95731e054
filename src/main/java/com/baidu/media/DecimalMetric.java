/*
 * Wraps one double as a MetricValue. Equality and hashing compare the stored value, not object
 * identity.
 */
package com.baidu.media;

public final class DecimalMetric extends MetricValue {
    public final double value;

    public DecimalMetric(double value) {
        this.value = value;
    }

    @Override  // com.baidu.media.MetricValue
    public final String toString() {
        return "Decimal(value=" + this.value + ')';
    }

    @Override  // com.baidu.media.MetricValue
    public final int hashCode() {
        return Double.hashCode(this.value);
    }

    @Override  // com.baidu.media.MetricValue
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DecimalMetric)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode.
        return Double.compare(this.value, ((DecimalMetric) other).value) == 0;
    }
}
