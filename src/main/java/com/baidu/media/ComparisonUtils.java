package com.baidu.media;

/** Null-safe comparisons for comparators: null sorts before any value. */
public final class ComparisonUtils {

    private ComparisonUtils() {
    }

    public static <T extends Comparable<? super T>> int compareValues(T a, T b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    /** Same ordering as compareValues, for names. */
    public static <T extends Comparable<? super T>> int compareNames(T a, T b) {
        return compareValues(a, b);
    }
}
