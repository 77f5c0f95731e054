package com.baidu.media;

import java.util.Objects;
import java.util.function.Supplier;

public final class NullChecks {
    /**
     * Throws NullPointerException with the supplier's message when obj is null, otherwise returns
     * obj.
     */
    public static Object requireNotNull(Object obj, Supplier supplier) {
        return Objects.requireNonNull(obj, supplier);
    }

    /** Equality that allows nulls on both sides. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Returns {@code value}; throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** Throws NullPointerException naming {@code name} when {@code value} is null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /** Throws NullPointerException when the value of {@code expression} is null. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Same as {@link #checkNotNullExpressionValue}. */
    public static void checkExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /** Throws IllegalStateException when the value of {@code expression} is null. */
    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /** Throws NullPointerException naming the parameter when it is null. */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /** Same as {@link #checkNotNullParameter}. */
    public static void checkParameter(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    /** Same as {@link #checkNotNullParameter}. */
    public static void checkParameterIsNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    /** Same as {@link #checkNotNullParameter}. */
    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    /** Same as {@link #checkNotNullParameter}. */
    public static void requireParamNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    /** Same as {@link #checkNotNullParameter}. */
    public static void requireParameter(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    /** Throws NullPointerException (a value known to be non-null was null). */
    public static void throwNullPointer() {
        throw new NullPointerException();
    }

    /** Throws for a late-initialised property read before it was set. */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
