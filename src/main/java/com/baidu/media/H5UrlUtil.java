package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Final processing of H5 page addresses before a WebView loads them: the host is rewritten by the
 * host rules (path routes and domain scheduling of {@link HostRuleService}). Share links get their
 * extra query parameter and the share-link host handling instead. An empty address, or one the rules
 * cannot handle, is returned unchanged.
 */
public final class H5UrlUtil {

    private H5UrlUtil() {
    }

    /** The address with its host rewritten by the host rules. */
    public static String processUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String rewritten = HostRuleService.INSTANCE.toProxyUrl(url);
        return TextUtils.isEmpty(rewritten) ? url : rewritten;
    }

    public static String buildUrl(String url) {
        return processUrl(url);
    }

    public static String normalize(String url) {
        return processUrl(url);
    }

    public static String toH5Url(String url) {
        return processUrl(url);
    }

    public static String formatUrl(String url) {
        return processUrl(url);
    }

    /** A share link: adds key=value to the query, then applies the share-link host handling. */
    public static String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String withParam = Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
        String rewritten = HostRuleService.INSTANCE.resolveUrl(withParam);
        return TextUtils.isEmpty(rewritten) ? withParam : rewritten;
    }

    public static String buildUrl(String url, String key, String value) {
        return addParam(url, key, value);
    }
}
