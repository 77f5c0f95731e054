package com.baidu.media;

/**
 * Character tests of the text splitters.
 */
public final class RadixUtil {

    private RadixUtil() {
    }

    /** True for a whitespace or a space character (including no-break and full-width spaces). */
    public static boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
