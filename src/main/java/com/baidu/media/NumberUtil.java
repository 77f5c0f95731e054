package com.baidu.media;

import android.text.TextUtils;

/**
 * Number parsing for request parameters: text that is not a number reads as 0.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /** The long value of {@code value}, or 0 when it is empty or not a number. */
    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
