package com.baidu.media;

/**
 * Bounds for the audio/video clock arithmetic (microsecond and byte counts): minimum, maximum,
 * lower bound and clamping.
 */
public final class MathUtil2 {

    private MathUtil2() {
    }

    public static long min(long a, long b) {
        return a <= b ? a : b;
    }

    public static long max(long a, long b) {
        return a >= b ? a : b;
    }

    public static int max(int a, int b) {
        return a >= b ? a : b;
    }

    /** The larger of two values (same as max). */
    public static long larger(long a, long b) {
        return max(a, b);
    }

    /** value, or minimumValue when value is smaller. */
    public static long coerceAtLeast(long value, long minimumValue) {
        return value < minimumValue ? minimumValue : value;
    }

    /** value, or minimumValue when value is smaller. */
    public static int coerceAtLeast(int value, int minimumValue) {
        return value < minimumValue ? minimumValue : value;
    }

    /**
     * value limited to minimumValue..maximumValue; throws IllegalArgumentException when the range
     * is empty.
     */
    public static long coerceIn(long value, long minimumValue, long maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum "
                    + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        return value < minimumValue ? minimumValue : (value > maximumValue ? maximumValue : value);
    }

    /** value limited to min..max; the lower bound wins when max < min. */
    public static long clamp(long value, long min, long max) {
        return value > max ? (max < min ? min : max) : (value < min ? min : value);
    }
}
