/*
 * Every getter reads through raw, so a null uri, a null key or an opaque uri behaves as a missing
 * parameter. Numbers and booleans are trimmed before parsing and fall back to the caller's default
 * on any parse failure. The Param-suffixed and two-argument methods only forward with a default of
 * "" or 0.
 */
package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads typed query parameters of a router uri. Missing, empty or malformed values give the
 * default (0 for numbers without an explicit default).
 */
public final class UriParamUtils {
    private UriParamUtils() {
    }

    private static String raw(Uri uri, String key) {
        // Android's Uri.getQueryParameter throws UnsupportedOperationException on opaque uris such
        // as "mailto:x", so those are answered as having no parameters.
        if (uri == null || key == null || uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }

    public static String getString(Uri uri, String key, String defaultValue) {
        String value = raw(uri, key);
        // Only a missing value falls back: "?k=" gives "" here, while the number and boolean
        // getters treat an empty value as missing.
        return value == null ? defaultValue : value;
    }

    /** The value, or "" when absent. */
    public static String getString(Uri uri, String key) {
        return getString(uri, key, "");
    }

    public static String getStringParam(Uri uri, String key, String defaultValue) {
        return getString(uri, key, defaultValue);
    }

    public static long getLong(Uri uri, String key, long defaultValue) {
        String value = raw(uri, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Trimming lets " 42 " parse as 42; "4.2" or a value beyond the long range throws
            // NumberFormatException and yields the default.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(Uri uri, String key) {
        return getLong(uri, key, 0L);
    }

    public static long getLongParam(Uri uri, String key) {
        return getLong(uri, key, 0L);
    }

    public static int getInt(Uri uri, String key, int defaultValue) {
        String value = raw(uri, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // "3000000000" overflows int, so it gives the default rather than a wrapped number.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getIntParam(Uri uri, String key, int defaultValue) {
        return getInt(uri, key, defaultValue);
    }

    /** "true" (any case) or "1" is true, "false" or "0" false, anything else the default. */
    public static boolean getBoolean(Uri uri, String key, boolean defaultValue) {
        String value = raw(uri, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Trimmed so that " TRUE " still counts as true.
        value = value.trim();
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }
}
