/*
 * Both methods cut off the fragment first, edit only the part before '#', then put the fragment
 * back. setParam hands a url without a query to appendParam, so that case follows appendParam's
 * separator rules. Keys and existing pairs are written as given; only the new value is encoded.
 */
package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Adds or replaces query parameters of a url string, keeping any #fragment at the end. Values are
 * url-encoded.
 */
public final class UrlParamUtil {
    private UrlParamUtil() {
    }

    /** Appends key=value (even if the key is already present); an empty url is returned as is. */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        // "a" gives "a?k=v", "a?" gives "a?k=v", "a?x=1&" gives "a?x=1&k=v", and "a?x=1" gives
        // "a?x=1&k=v".
        String sep = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + sep + key + "=" + Uri.encode(value == null ? "" : value) + fragment;
    }

    /** Sets key to value: replaces the existing occurrences of key, or appends it. */
    public static String setParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        int q = url.indexOf('?');
        if (q < 0) {
            // The fragment was already removed from url, so appendParam finds none and the
            // fragment is attached once.
            return appendParam(url, key, value) + fragment;
        }
        String base = url.substring(0, q);
        // The -1 limit keeps trailing empty pieces; these and the empty pieces from "&&" are
        // dropped by the check below.
        String[] pairs = url.substring(q + 1).split("&", -1);
        StringBuilder sb = new StringBuilder();
        boolean replaced = false;
        String encoded = Uri.encode(value == null ? "" : value);
        for (String pair : pairs) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // A bare name without '=', such as "k", also counts as an occurrence of the key.
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (sb.length() > 0) {
                sb.append('&');
            }
            if (name.equals(key)) {
                if (replaced) {
                    // A later duplicate is dropped together with the '&' just appended:
                    // "a?k=1&x=2&k=3" with k=9 becomes "a?k=9&x=2".
                    sb.setLength(sb.length() - 1);
                    continue;
                }
                sb.append(key).append('=').append(encoded);
                replaced = true;
            } else {
                sb.append(pair);
            }
        }
        if (!replaced) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(encoded);
        }
        return base + "?" + sb + fragment;
    }
}
