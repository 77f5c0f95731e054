package com.baidu.media;

/**
 * int helpers of the collection code: three-way comparison and narrowing a long to int with saturation.
 */
public final class IntComparator {

    private IntComparator() {
    }

    /** Negative, zero or positive as a is less than, equal to or greater than b. */
    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    /** value clamped to the int range: above Integer.MAX_VALUE gives MAX_VALUE, below MIN_VALUE gives MIN_VALUE. */
    public static int saturatedCast(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }
}
