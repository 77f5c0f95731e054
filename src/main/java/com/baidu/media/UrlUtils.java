/*
 * Provides static helpers to split off, build, append and parse URL query strings, using UTF-8
 * with URLEncoder and URLDecoder. appendQueryParams relies on buildQueryString, and
 * parseQueryParams reverses that encoding.
 */
package com.baidu.media;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UrlUtils {

    /**
     * Empty or null input comes back unchanged. Null is returned when there is no '?' or when '?'
     * is the first character. For "a?b=1#f" the result is "b=1#f".
     */
    static String extractQueryString(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int index = url.indexOf("?");
        if (index > 0) {
            return url.substring(index + 1);
        }
        return null;
    }

    static String buildQueryString(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            // The separator goes before every pair except the first, and pair order follows the
            // map's key iteration.
            if (result.length() > 0) {
                result.append("&");
            }
            String value = params.get(key);
            try {
                result.append(key != null ? URLEncoder.encode(key, "UTF-8") : "");
                result.append("=");
                result.append(value != null ? URLEncoder.encode(value, "UTF-8") : "");
            } catch (Throwable th) {
            }
        }
        return result.toString();
    }

    static String appendQueryParams(String url, Map<String, String> params) {
        String extra;
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty() || TextUtils.isEmpty((extra = buildQueryString(params)))) {
            return url;
        }
        // For example, "a?x=1" with {y=2} gives "a?x=1&y=2", while "a" gives "a?y=2".
        if (url.contains("?")) {
            return url + "&" + extra;
        }
        return url + "?" + extra;
    }

    static Map<String, String> parseQueryParams(String queryStr) {
        if (TextUtils.isEmpty(queryStr)) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : queryStr.split("&")) {
            // With a limit of 2, "k=a=b" yields key k with value "a=b", and a bare "k" yields an
            // empty value. For duplicate keys, the last one wins.
            String[] kv = pair.split("=", 2);
            try {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A malformed escape stops parsing and returns the pairs decoded so far.
                return params;
            }
        }
        return params;
    }
}
