package com.baidu.media;

/**
 * Null-safe string checks.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null, "" or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** True when both are null or equal. */
    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True when s contains part anywhere; false when either is null. */
    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    /** Whole-string equality, optionally ignoring case; false when either is null. */
    public static boolean matches(String s, String other, boolean ignoreCase) {
        if (s == null || other == null) {
            return false;
        }
        return ignoreCase ? s.equalsIgnoreCase(other) : s.equals(other);
    }
}
