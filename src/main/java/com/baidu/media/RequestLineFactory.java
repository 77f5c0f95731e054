package com.baidu.media;

import java.net.Proxy;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** Returns the request status line, like "GET / HTTP/1.1". */
public final class RequestLineFactory {

    public static String buildRequestLine(Request request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.method());
        result.append(' ');

        // The full URL is used only for plain HTTP through an HTTP proxy. HTTPS, direct and SOCKS
        // connections get just the path.
        if (useAbsoluteForm(request, proxyType)) {
            result.append(request.url());
        } else {
            result.append(requestPath(request.url()));
        }

        result.append(" HTTP/1.1");
        return result.toString();
    }

    /**
     * Returns true if the full URL goes into the request line: a plain HTTP request
     * sent through an HTTP proxy.
     */
    private static boolean useAbsoluteForm(Request request, Proxy.Type proxyType) {
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }

    public static String requestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        // A null query adds no '?'. For example, path "/a" with query "x=1" gives "/a?x=1".
        return (query != null) ? (path + '?' + query) : path;
    }
}
