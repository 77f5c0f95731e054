/*
 * Wraps one boolean as a MetricValue whose equality and hash depend only on that flag.
 */
package com.baidu.media;

public final class BooleanFlag2 extends MetricValue {

    public final boolean value;

    public BooleanFlag2(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BooleanFlag2)) return false;

        BooleanFlag2 that = (BooleanFlag2) other;
        return this.value == that.value;
    }

    @Override
    public final int hashCode() {
        // true hashes to 1 and false to 0, which agrees with equals.
        return value ? 1 : 0;
    }

    @Override
    public final String toString() {
        return "Flag(value=" + value + ")";
    }


}
