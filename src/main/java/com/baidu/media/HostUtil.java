package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Host part of a request URL, for request statistics ("host" field).
 */
public final class HostUtil {

    private HostUtil() {
    }

    /** The host of url, or "" when url is empty or has no host. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String host = Uri.parse(url).getHost();
            return host == null ? "" : host;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
