package com.tencent.virtualman.utils;

import android.util.Base64;

/** Standard Base64 (with padding, no line breaks), for Android versions without java.util.Base64. */
public final class Base64Utils {
    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
