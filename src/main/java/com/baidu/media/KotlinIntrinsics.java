package com.baidu.media;

/**
 * Null and equality checks of the Kotlin-derived classes (same contracts as {@link Intrinsics}):
 * checkNotNullParameter / checkParameterIsNotNull check a non-null parameter,
 * checkNotNullExpressionValue a non-null expression value, areEqual is null-safe equality, throwNpe
 * throws for an unexpected null, throwUninitializedPropertyAccessException reports a lateinit
 * property read before it was set.
 */
public final class KotlinIntrinsics {

    private KotlinIntrinsics() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
