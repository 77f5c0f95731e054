package com.baidu.media;

/**
 * Null checks and null-safe equality for constructor and method arguments of data classes
 * (same contract as {@link Intrinsics}): a failing check throws at once.
 */
public final class ParamChecks {

    private ParamChecks() {
    }

    /** Null-safe equality: two nulls are equal, otherwise {@code first.equals(second)}. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
