package com.baidu.media;

import android.net.Uri;

/**
 * Reads a long query parameter of a router uri (0 when missing or malformed).
 */
public final class UriParamHelper {
    private UriParamHelper() {
    }

    public static long getLongParam(Uri uri, String key) {
        return UriParamUtils.getLong(uri, key, 0L);
    }
}
