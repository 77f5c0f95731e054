/*
 * Static string helpers: one formats a stack trace as indented lines, one splits a URI's encoded
 * query into decoded name-value pairs in order, and one checks whether a character sequence is
 * null or empty.
 */
package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UriUtils {

    /**
     * Each element becomes one line prefixed with four spaces and at, ending in a newline; an
     * empty array gives an empty string.
     */
    public static String stackTraceToString(StackTraceElement[] elements) {
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] array = elements;
        int length = elements.length;

        for (int index = 0; index < length; ++index) {
            StackTraceElement element = array[index];
            builder.append("    at ").append(element.toString()).append("\n");
        }

        return builder.toString();
    }

    public static Map<String, String> parseQueryParams(Uri uri) {
        // Splitting works on the encoded query, so an encoded & or = inside a name or value cannot
        // split a pair; decoding happens only after splitting.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptyMap();
        } else {
            LinkedHashMap params = new LinkedHashMap();
            int start = 0;

            do {
                int end = query.indexOf('&', start);
                if (end == -1) {
                    end = query.length();
                }

                int separator = query.indexOf('=', start);
                // A pair with no =, or whose first = lies past the next &, becomes a name with an
                // empty value. For example, a&b=1 yields a mapped to empty and b mapped to 1.
                if (separator > end || separator == -1) {
                    separator = end;
                }

                String name = query.substring(start, separator);
                // Empty names, as in &&x=1 or =5, are skipped. A repeated name keeps its first
                // position in the LinkedHashMap, but its later value overwrites the earlier one.
                if (!TextUtils.isEmpty(name)) {
                    String value = separator == end ? "" : query.substring(separator + 1, end);
                    params.put(Uri.decode(name), Uri.decode(value));
                }

                start = end + 1;
            } while (start < query.length());

            // The result is unmodifiable; a URI with no query gets the shared empty map instead.
            return Collections.unmodifiableMap(params);
        }
    }

    public static boolean isNullOrEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }
}
