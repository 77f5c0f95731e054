/*
 * Immutable MetricValue holding one long. It equals another LongValue2 exactly when the two longs
 * match, and Long.hashCode keeps the hash consistent with that.
 */
package com.baidu.media;

public final class LongValue2 extends MetricValue{
    public final long value;

    public LongValue2(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;

        if (!(other instanceof LongValue2)) return false;

        var that = (LongValue2) other;
        return this.value == that.value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Labels the value as Integer, so 5 prints as Integer(value=5).
        return "Integer(value=" + value + ")";
    }
}
