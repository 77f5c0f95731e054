package com.baidu.media;

/**
 * Null-safe equality and parameter null checks for value classes.
 */
public final class ObjectChecks {

    private ObjectChecks() {
    }

    /** Null-safe equality: two nulls are equal, otherwise {@code first.equals(second)}. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
