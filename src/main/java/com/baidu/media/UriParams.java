package com.baidu.media;

import android.net.Uri;

/**
 * Typed query parameters of a router uri for the room / playback services; same rules as
 * UriParamUtils (missing or malformed values give the default, 0 or "").
 */
public final class UriParams {
    private UriParams() {
    }

    public static long getLongParam(Uri uri, String key) {
        return UriParamUtils.getLong(uri, key, 0L);
    }

    public static int getIntParam(Uri uri, String key, int defaultValue) {
        return UriParamUtils.getInt(uri, key, defaultValue);
    }

    public static boolean getBooleanParam(Uri uri, String key, boolean defaultValue) {
        return UriParamUtils.getBoolean(uri, key, defaultValue);
    }

    /** The value, or "" when absent. */
    public static String getStringParam(Uri uri, String key) {
        return UriParamUtils.getString(uri, key, "");
    }
}
