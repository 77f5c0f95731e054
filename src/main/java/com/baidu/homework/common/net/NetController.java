package com.baidu.homework.common.net;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps InputBase's own settings (__aClass, __url, __pid, __method ...) out of what is sent:
 * isForbiddenKey names them, filterUrl drops them from a URL's query.
 */
public class NetController {

    private static final Set<String> FORBIDDEN_KEYS = new HashSet<String>(Arrays.asList(
            "__aClass", "__url", "__pid", "__method", "__forceMethod", "__needCache", "__jsonBody"));

    public static boolean isForbiddenKey(String key) {
        return key != null && FORBIDDEN_KEYS.contains(key);
    }

    /** The URL without the query params whose names are forbidden keys. */
    public static String filterUrl(String url) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        int hash = url.indexOf('#', q);
        String query = hash < 0 ? url.substring(q + 1) : url.substring(q + 1, hash);
        StringBuilder sb = new StringBuilder(url.substring(0, q));
        boolean first = true;
        for (String part : query.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (isForbiddenKey(eq < 0 ? part : part.substring(0, eq))) {
                continue;
            }
            sb.append(first ? '?' : '&').append(part);
            first = false;
        }
        if (hash >= 0) {
            sb.append(url.substring(hash));
        }
        return sb.toString();
    }
}
