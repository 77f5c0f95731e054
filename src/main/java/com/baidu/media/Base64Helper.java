package com.baidu.media;

import android.util.Base64;

/**
 * Base64 text of binary data, on one line without wrapping.
 */
public final class Base64Helper {
    private Base64Helper() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Line breaks and other whitespace in the text are skipped.
     *
     * @throws IllegalArgumentException when the text is not valid base64
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
