package com.baidu.media;

/**
 * Null checks and null-safe equality used by generated-style data classes (same contract as
 * {@link Intrinsics}): a failing check throws NullPointerException naming the parameter.
 */
public final class RuntimeChecks {

    private RuntimeChecks() {
    }

    /** Null-safe equality: two nulls are equal, otherwise {@code first.equals(second)}. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkParameter(value, paramName);
    }

    public static void checkNotNull(Object value, String paramName) {
        checkParameter(value, paramName);
    }

    public static void checkValue(Object value, String paramName) {
        checkParameter(value, paramName);
    }
}
