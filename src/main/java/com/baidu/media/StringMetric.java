/*
 * Wraps a non-null string as a metric value, with equality, hashing and the text form all based on
 * that string.
 */
package com.baidu.media;

public final class StringMetric extends MetricValue {
    public final String value;

    public StringMetric(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other type compares unequal, and hashCode agrees with this because both use
        // value.
        return !(obj instanceof StringMetric) ? false : Intrinsics.areEqual(this.value, ((StringMetric) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Text(value=" + this.value + ')';
    }
}
