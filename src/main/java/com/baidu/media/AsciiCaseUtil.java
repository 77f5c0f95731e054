/*
 * ASCII-only case conversion and case-insensitive comparison, where characters outside A–Z and a–z
 * are left as they are. Each converter scans for the first character that needs changing and
 * returns the input string itself when there is none. Otherwise it copies the string to a char
 * array and converts only from that position on.
 */
package com.baidu.media;

public final class AsciiCaseUtil {
    public static String toLowerAscii(String input) {
        int length = input.length();
        for (int i = 0; i < length; i++) {
            if (isUpperAscii(input.charAt(i))) {
                char[] chars = input.toCharArray();
                for (int j = i; j < length; j++) {
                    char c = chars[j];
                    if (isUpperAscii(c)) {
                        // XOR with the space character (0x20) flips bit 5, turning 'A' (0x41) into
                        // 'a' (0x61).
                        chars[j] = (char) (c ^ ' ');
                    }
                }
                return String.valueOf(chars);
            }
        }
        return input;
    }

    public static boolean equalsIgnoreCase(CharSequence a, CharSequence b) {
        int length = a.length();
        if (a == b) {
            return true;
        }
        if (length != b.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char ca = a.charAt(i);
            char cb = b.charAt(i);
            // Unequal chars still match when both are letters with the same letterIndex, e.g. 'B'
            // and 'b' both give 1; a non-letter gives 26 or more, so it must match exactly.
            if (ca != cb && (letterIndex(ca) >= 26 || letterIndex(ca) != letterIndex(cb))) {
                return false;
            }
        }
        return true;
    }

    private static int letterIndex(char c) {
        // OR with 0x20 lowercases an uppercase letter, and the char cast turns negative results
        // into large values, so only ASCII letters give 0..25.
        return (char) ((c | ' ') - 'a');
    }

    public static boolean isUpperAscii(char c) {
        return c >= 'A' && c <= 'Z';
    }

    public static boolean isLowerAscii(char c) {
        return c >= 'a' && c <= 'z';
    }

    public static String toUpperAscii(String input) {
        int length = input.length();
        for (int i = 0; i < length; i++) {
            if (isLowerAscii(input.charAt(i))) {
                char[] chars = input.toCharArray();
                for (int j = i; j < length; j++) {
                    char c = chars[j];
                    if (isLowerAscii(c)) {
                        // Same bit-5 flip as in toLowerAscii, here mapping 'a'..'z' to 'A'..'Z'.
                        chars[j] = (char) (c ^ ' ');
                    }
                }
                return String.valueOf(chars);
            }
        }
        return input;
    }
}
