/*
 * Static helpers for OkHttp responses: storing a response's cookies in a cookie store, reading
 * Content-Length, deciding whether a response has a body, and small string routines that skip
 * spaces, find delimiters and clamp numbers. hasBody builds on contentLength, which builds on
 * parseContentLength returning -1 for an absent or non-numeric header.
 */
package com.baidu.media;

import java.util.List;

import okio.ByteString;

import okhttp3.Cookie;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;

public final class HttpHeaderUtil {
    private static final ByteString QUOTED_STRING_DELIMITERS = ByteString.encodeUtf8("\"\\");
    private static final ByteString TOKEN_DELIMITERS = ByteString.encodeUtf8("\t ,=");

    public static void dispatchCookies(CookieStore cookieStore, HttpUrl httpUrl, Headers headers) {
        // The NO_COOKIES store is compared by reference, and nothing is parsed for it; saving
        // happens only when at least one cookie parsed.
        if (cookieStore != CookieStore.NO_COOKIES) {
            List<Cookie> cookies = Cookie.parseAll(httpUrl, headers);
            if (!cookies.isEmpty()) {
                cookieStore.saveFromResponse(httpUrl, cookies);
            }
        }
    }

    public static long contentLength(Headers headers) {
        return parseContentLength(headers.get("Content-Length"));
    }

    public static long contentLength(Response response) {
        return contentLength(response.headers());
    }

    public static boolean hasBody(Response response) {
        // A HEAD response never has a body, whatever its headers say.
        if (response.request().method().equals("HEAD")) {
            return false;
        }
        int code = response.code();
        // Informational, 204 and 304 responses carry a body only when a length or chunked encoding says so
        if ((code >= 100 && code < 200) || code == 204 || code == 304) {
            return contentLength(response) != -1L || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
        }
        // All other codes, such as 200 or 404, count as having a body even without Content-Length.
        return true;
    }

    /**
     * Returns -1 both for a missing header and for text Long.parseLong rejects, such as "12a"; a
     * negative value like "-5" is returned unchanged.
     */
    private static long parseContentLength(String str) {
        if (str == null) {
            return -1L;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException unused) {
            return -1L;
        }
    }

    /**
     * Returns the first index at or after i holding neither a space nor a tab, or str.length()
     * when only such whitespace remains.
     */
    public static int skipSpaces(String str, int i) {
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (charAt != ' ' && charAt != '\t') {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Returns str.length() rather than -1 when no char of str2 occurs, so the result can serve
     * directly as a substring end.
     */
    public static int indexOfAny(String str, int i, String str2) {
        for (int i2 = i; i2 < str.length(); i2++) {
            if (str2.indexOf(str.charAt(i2)) != -1) {
                return i2;
            }
        }
        return str.length();
    }

    /**
     * Clamps to 0..Integer.MAX_VALUE: "3000000000" gives 2147483647, "-7" gives 0, and null,
     * non-numeric text or a value beyond long range gives the default i.
     */
    public static int parseIntOrDefault(String str, int i) {
        try {
            long parseLong = Long.parseLong(str);
            if (parseLong > 2147483647L) {
                return Integer.MAX_VALUE;
            }
            if (parseLong < 0) {
                return 0;
            }
            return (int) parseLong;
        } catch (NumberFormatException unused) {
            return i;
        }
    }
}
