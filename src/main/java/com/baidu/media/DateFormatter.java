package com.baidu.media;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds as local date/time text for log lines and stored records.
 * SimpleDateFormat is not thread-safe, so each call makes its own instance.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** Full date and time, e.g. "2024-05-01 13:45:10". */
    public static String format(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Time of day with milliseconds, e.g. "13:45:10.123", for log entries. */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date(timeMillis));
    }
}
