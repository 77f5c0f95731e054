/*
 * Builds a cache entry from a network response's headers and joins parameters into an encoded
 * query string. One timestamp taken at the start is the base for every expiry time. The header
 * lookup tries the exact name first and then any case. The date and seconds parsers return 0 on
 * bad input, so a malformed header makes the entry expire sooner but never throws.
 */
package com.baidu.media;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * HTTP header helpers of the request layer. parseHeaders builds the cache entry of an answer from
 * its caching headers (Date, Cache-Control, Expires, ETag): no-cache / no-store give no entry,
 * max-age (or Expires relative to Date) gives the time the entry stays fresh, and
 * stale-while-revalidate extends how long it may still be served. encodeParams builds a URL-encoded
 * form or query string.
 */
public final class HttpHeaderUtils {

    private static final String RFC1123 = "EEE, dd MMM yyyy HH:mm:ss zzz";

    private HttpHeaderUtils() {
    }

    /** The cache entry of response, or null when its headers forbid caching. */
    public static CacheStore.CacheEntry2 parseHeaders(NetResponse response) {
        // Read once, so the soft expiry, the hard expiry and storedTime all share the same base
        // instant.
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long serverDate = 0;
        long serverExpires = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String value = header(headers, "Date");
        if (value != null) {
            serverDate = parseDate(value);
        }
        value = header(headers, "Cache-Control");
        if (value != null) {
            hasCacheControl = true;
            for (String token : value.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // The first no-cache or no-store token ends parsing at once, whatever max-age
                    // or other tokens came before it.
                    return null;
                } else if (token.startsWith("max-age=")) {
                    // A negative or non-numeric max-age becomes 0 through parseSeconds, so such an
                    // entry is stale as soon as it is stored.
                    maxAge = parseSeconds(token.substring("max-age=".length()));
                } else if (token.startsWith("stale-while-revalidate=")) {
                    staleWhileRevalidate = parseSeconds(token.substring("stale-while-revalidate=".length()));
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }
        value = header(headers, "Expires");
        if (value != null) {
            serverExpires = parseDate(value);
        }

        long softExpire = 0;
        long finalExpire = 0;
        // Any Cache-Control header, even one without max-age, takes precedence over Expires. For
        // example, max-age=60 with stale-while-revalidate=30 gives soft now+60000 and hard
        // now+90000; with must-revalidate added, both are now+60000.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        // An entry is still returned when no freshness information exists; its expiry times are
        // then 0.
        CacheStore.CacheEntry2 entry = new CacheStore.CacheEntry2();
        entry.data = response.data;
        entry.key = header(headers, "ETag");
        entry.softExpireTime = softExpire;
        entry.hardExpireTime = finalExpire;
        entry.storedTime = now;
        // With no headers map, the entry keeps whatever headers value it had by default.
        if (headers != null) {
            entry.headers = headers;
        }
        return entry;
    }

    /** key=value pairs joined by '&', both sides URL-encoded with encoding. */
    public static String encodeParams(Map<String, String> params, String encoding) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key are skipped. A null value still writes "key=" with
                // nothing after it. The pair order follows the map's iteration order.
                if (entry.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), encoding)).append('=');
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getValue(), encoding));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // The checked encoding exception is rethrown unchecked, with the bad encoding name in
            // the message.
            throw new IllegalArgumentException("Encoding not supported: " + encoding, e);
        }
        return sb.toString();
    }

    private static String header(Map<String, String> headers, String name) {
        if (headers == null) {
            return null;
        }
        // An exact-case hit avoids the scan. Otherwise the first case-insensitive match, in
        // iteration order, wins.
        String value = headers.get(name);
        if (value != null) {
            return value;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static long parseSeconds(String text) {
        try {
            // Negative numbers are clamped to 0, so a negative header value can never push an
            // expiry time into the past.
            return Math.max(0, Long.parseLong(text.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Epoch milliseconds of an RFC 1123 date, 0 when it does not parse. */
    private static long parseDate(String text) {
        // A fresh formatter is made per call because SimpleDateFormat is not thread-safe. Only the
        // RFC 1123 form is accepted. DateFormat.parse(String) ignores characters after the parsed
        // date.
        SimpleDateFormat format = new SimpleDateFormat(RFC1123, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = format.parse(text);
            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            return 0;
        }
    }
}
