package com.baidu.media;

import android.net.Uri;

/**
 * Typed query parameters of a router uri; same rules as UriParamUtils (missing or malformed values
 * give the default, 0 or "").
 */
public final class UriParamUtil {
    private UriParamUtil() {
    }

    public static long getLong(Uri uri, String key) {
        return UriParamUtils.getLong(uri, key, 0L);
    }

    public static int getInt(Uri uri, String key, int defaultValue) {
        return UriParamUtils.getInt(uri, key, defaultValue);
    }

    public static String getString(Uri uri, String key) {
        return UriParamUtils.getString(uri, key, "");
    }

    public static String getString(Uri uri, String key, String defaultValue) {
        return UriParamUtils.getString(uri, key, defaultValue);
    }
}
