package com.baidu.media;

/**
 * Static utility methods pertaining to {@code long} primitives.
 */
public final class LongUtils {

    /**
     * Compares the two specified {@code long} values. The sign of the value returned is the same as
     * that of {@code ((Long) a).compareTo(b)}.
     *
     * @param a the first {@code long} to compare
     * @param b the second {@code long} to compare
     * @return a negative value if {@code a} is less than {@code b}; a positive value if {@code a} is
     * greater than {@code b}; or zero if they are equal
     */
    public static int compare(long a, long b) {
        // Explicit comparisons avoid the overflow of a - b; for example, Long.MIN_VALUE - 1 wraps
        // to a positive value.
        return (a < b) ? -1 : ((a > b) ? 1 : 0);
    }


    /** Returns the maximum value present in {@code array}. */
    public static long max(long... array) {
        // At least one element is required, because array[0] is read next.
        ArgumentChecks.checkArgument(array.length > 0);
        long max = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }

    public static int longHash(long value) {
        // Folds the high 32 bits into the low 32 bits. For example, 1L << 32 hashes to 1.
        return (int) (value ^ (value >>> 32));
    }
}
