package com.baidu.media;

/**
 * String helpers with the shapes of the Kotlin standard text functions, including the forms that
 * carry a default-argument mask (mask bit 0x2 set means ignoreCase was not given: false).
 */
public final class StringUtils3 {
    private StringUtils3() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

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

    /** True when s contains part; false when either is null. */
    public static boolean contains(CharSequence s, CharSequence part) {
        return s != null && part != null && s.toString().contains(part);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        if (s == null || prefix == null) {
            return false;
        }
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** Default-mask form: ignoreCase defaults to false when bit 0x2 of mask is set. */
    public static boolean startsWith(String s, String prefix, boolean ignoreCase, int mask, Object unused) {
        return startsWith(s, prefix, (mask & 2) == 0 && ignoreCase);
    }

    /** Replaces every oldChar with newChar (optionally ignoring case). */
    public static String replaceChar(String s, char oldChar, char newChar, boolean ignoreCase) {
        if (s == null) {
            return null;
        }
        if (!ignoreCase) {
            return s.replace(oldChar, newChar);
        }
        StringBuilder sb = new StringBuilder(s.length());
        char lower = Character.toLowerCase(oldChar);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(Character.toLowerCase(c) == lower ? newChar : c);
        }
        return sb.toString();
    }

    /** Default-mask form: ignoreCase defaults to false when bit 0x4 of mask is set. */
    public static String replaceChar(String s, char oldChar, char newChar, boolean ignoreCase, int mask, Object unused) {
        return replaceChar(s, oldChar, newChar, (mask & 4) == 0 && ignoreCase);
    }
}
