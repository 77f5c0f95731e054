package com.baidu.media;

/**
 * Small string checks for the file logger.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** True for null and for text of length zero. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
