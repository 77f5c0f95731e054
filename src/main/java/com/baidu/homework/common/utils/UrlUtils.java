package com.baidu.homework.common.utils;

/**
 * URL helpers of the router: fixUrl turns a url query parameter of a jump link into the URL to
 * open, decoding it once more as the route page does (links carry it encoded twice).
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static String fixUrl(String url) {
        if (url == null) {
            return "";
        }
        String decoded = TextUtil.decode(url.trim());
        return decoded == null ? "" : decoded;
    }
}
