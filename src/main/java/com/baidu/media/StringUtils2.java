/*
 * Treats a null sequence and a zero-length one alike as empty.
 */
package com.baidu.media;

public final class StringUtils2 {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
