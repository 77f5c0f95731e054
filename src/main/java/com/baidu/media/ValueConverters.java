package com.baidu.media;

/**
 * Null-safe conversions used by the Kotlin hybrid/iot code for values read from JSON params,
 * responses and intents: a null string becomes "" (or the given default), a null Boolean the
 * given default.
 */
public final class ValueConverters {
    private ValueConverters() {
    }

    /** value, or fallback when value is null (fallback null counts as ""). */
    public static String orDefault(String value, String fallback) {
        if (value != null) {
            return value;
        }
        return fallback == null ? "" : fallback;
    }

    public static String toNonNullString(String value) {
        return orDefault(value, "");
    }

    public static String toStringValue(String value) {
        return orDefault(value, "");
    }

    public static String fromString(String value) {
        return orDefault(value, "");
    }

    /** value trimmed, "" for null. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    /** A url without surrounding blanks, "" for null. */
    public static String normalizeUrl(String url) {
        return normalize(url);
    }

    public static String fromUrl(String url) {
        return normalize(url);
    }

    public static boolean toBoolean(Boolean value, boolean fallback) {
        return value == null ? fallback : value;
    }
}
