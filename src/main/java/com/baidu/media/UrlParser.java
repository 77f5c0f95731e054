package com.baidu.media;

import android.net.Uri;

/**
 * Parses URL text into its parts (scheme, host, path, query).
 */
public final class UrlParser {
    private UrlParser() {
    }

    /** The parsed URL; an empty one for null text, so callers may read its (null) host without a check. */
    public static Uri parse(String url) {
        return Uri.parse(url == null ? "" : url);
    }
}
