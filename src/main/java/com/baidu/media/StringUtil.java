package com.baidu.media;

import java.util.Locale;

/**
 * Small null-safe string helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Trimmed, lower-case (locale independent) form used for case-insensitive matching. */
    public static String normalize(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }
}
