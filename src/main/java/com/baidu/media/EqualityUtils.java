package com.baidu.media;

/**
 * Null-safe equality used by the value classes' equals: two nulls are equal.
 */
public final class EqualityUtils {

    private EqualityUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
