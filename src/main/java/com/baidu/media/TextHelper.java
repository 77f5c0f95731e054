package com.baidu.media;

/**
 * Small text checks for log and record formatting.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /** True for null and for text of length zero. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
