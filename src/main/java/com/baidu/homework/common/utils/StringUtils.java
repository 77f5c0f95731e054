package com.baidu.homework.common.utils;

/**
 * Small string checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and for the empty string. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
