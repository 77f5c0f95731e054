package com.baidu.media;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses dates written with one pattern (SimpleDateFormat syntax) in one time zone and locale, for
 * {@link TimeFormatter}. Two-digit years fall in the hundred years from {@code centuryStart} (by default from
 * 80 years before now). Strict: text that does not match the pattern gives null. Safe to share between threads.
 */
public class DateParser {
    private final SimpleDateFormat format;

    public DateParser(String pattern, TimeZone timeZone, Locale locale, Date centuryStart) {
        this.format = new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale);
        this.format.setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
        this.format.setLenient(false);
        if (centuryStart != null) {
            this.format.set2DigitYearStart(centuryStart);
        }
    }

    /** Parses from {@code pos}, advancing it past the date; null (with the error index set) on a mismatch. */
    public Date parse(String source, ParsePosition pos) {
        synchronized (format) {
            return format.parse(source, pos);
        }
    }
}
