package com.baidu.media;

import android.text.TextUtils;

/**
 * Precondition checks of the image cache classes; each returns its argument or throws.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /** Returns the reference, throwing NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return reference;
    }

    /** Returns the string, throwing IllegalArgumentException when it is null or empty. */
    public static String checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        return string;
    }
}
