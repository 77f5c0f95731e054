package com.baidu.media;

/**
 * Short-named null and equality checks of the Kotlin-derived classes (same contracts as
 * {@link Intrinsics}): hs / u7h check a non-null parameter, gtk a non-null expression value, j7i9 is
 * null-safe equality, n8x5i throws for an unexpected null, qn9uj86 reports a lateinit property read
 * before it was set.
 */
public final class kg2 {

    private kg2() {
    }

    public static void hs(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void u7h(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void gtk(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean j7i9(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void n8x5i() {
        throw new NullPointerException();
    }

    public static void qn9uj86(String propertyName) {
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
