package com.baidu.media;

/**
 * Null and equality checks used by the Kotlin-derived classes of this package: parameter checks throw a
 * NullPointerException naming the parameter, expression checks name the expression that was null.
 */
public final class Intrinsics {

    private Intrinsics() {
    }

    /** Null-safe equality: two nulls are equal, otherwise {@code first.equals(second)}. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throwParameterIsNullNPE(paramName);
        }
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /** Throws a plain NullPointerException for an unexpected null. */
    public static void throwNpe() {
        throw new NullPointerException();
    }

    private static void throwParameterIsNullNPE(String paramName) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // [0] getStackTrace, [1] this method, [2] a check method, then possibly a delegating check, then the caller
        String caller = "";
        for (int i = 2; i < trace.length; i++) {
            if (!Intrinsics.class.getName().equals(trace[i].getClassName())) {
                caller = trace[i].getClassName() + "." + trace[i].getMethodName();
                break;
            }
        }
        throw new NullPointerException("Parameter specified as non-null is null: method " + caller
                + ", parameter " + paramName);
    }
}
