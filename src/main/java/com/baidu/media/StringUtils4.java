/*
 * Small string helpers: a null-or-empty test, a pattern matching runs of tab, CR and LF, and a
 * base-31 polynomial hash.
 */
package com.baidu.media;

import java.util.regex.Pattern;

public class StringUtils4 {
    public static final Pattern WHITESPACE = Pattern.compile("([\t\r\n])+");

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    // Same polynomial hash as String.hashCode().
    public static int stringHash(String str) {
        // An empty string yields 0; "ab" yields 97*31 + 98 = 3105.
        if (str.length() > 0) {
            int i = 0;
            for (char c : str.toCharArray()) {
                i = (i * 31) + c;
            }
            return i;
        }
        return 0;
    }
}
