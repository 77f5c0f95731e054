package com.baidu.media;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses HTTP date header values (Expires, Last-Modified ...): RFC 1123 first, then the obsolete
 * RFC 850 and asctime forms that HTTP/1.1 still allows.
 */
public final class HttpDateParser {

    private static final String[] PATTERNS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "EEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy",
    };

    private HttpDateParser() {
    }

    /**
     * @return the parsed date
     * @throws IllegalArgumentException when the value matches none of the HTTP date forms
     */
    public static Date parse(String value) {
        if (value == null) {
            throw new IllegalArgumentException("date == null");
        }
        String text = value.trim();
        for (String pattern : PATTERNS) {
            // SimpleDateFormat is not thread-safe, so each call gets its own instance.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        throw new IllegalArgumentException("Unparseable HTTP date: " + value);
    }
}
