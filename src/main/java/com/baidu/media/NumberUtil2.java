package com.baidu.media;

/**
 * Null-to-default helpers for nullable numbers and strings (mostly from Kotlin safe calls).
 */
public final class NumberUtil2 {

    private NumberUtil2() {
    }

    /** The value, or {@code defaultValue} when it is null. */
    public static int orDefault(Integer value, int defaultValue) {
        return value == null ? defaultValue : value;
    }

    /** The value, or {@code defaultValue} when it is null. */
    public static long orDefault(Long value, long defaultValue) {
        return value == null ? defaultValue : value;
    }

    /** Same as {@link #orDefault(Integer, int)}. */
    public static int intOrDefault(Integer value, int defaultValue) {
        return orDefault(value, defaultValue);
    }

    /** The value, or 0 when it is null. */
    public static int valueOrDefault(Integer value) {
        return value == null ? 0 : value;
    }

    /** The string, or "" when it is null. */
    public static String orEmptyString(String value) {
        return value == null ? "" : value;
    }

    /** The string, or "" when it is null. */
    public static String nonNullOrEmpty(String value) {
        return orEmptyString(value);
    }

    /** The source/strategy code as text for logs ("null" when absent). */
    public static String toStrategyName(Integer source) {
        return String.valueOf(source);
    }
}
