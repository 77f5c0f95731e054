package com.baidu.media;

/**
 * URL scheme checks for requests the app may load natively (plain HTTP and HTTPS only).
 */
public final class SchemeUtils {

    private SchemeUtils() {
    }

    /** True for "http" and "https", in any case; false for null and every other scheme. */
    public static boolean isSupported(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
