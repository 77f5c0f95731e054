package com.baidu.media;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats dates with one pattern (SimpleDateFormat syntax) in one time zone and locale, for
 * {@link TimeFormatter}. Accepts a Date, a Calendar or a Long of epoch milliseconds. Safe to share between
 * threads; equal when pattern, time zone and locale are equal.
 */
public class DatePrinter {
    private final String pattern;
    private final TimeZone timeZone;
    private final Locale locale;
    private final SimpleDateFormat format;

    public DatePrinter(String pattern, TimeZone timeZone, Locale locale) {
        this.pattern = pattern;
        this.timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
        this.locale = locale == null ? Locale.getDefault() : locale;
        this.format = new SimpleDateFormat(pattern, this.locale);
        this.format.setTimeZone(this.timeZone);
    }

    public String format(Object obj) {
        Date date;
        if (obj instanceof Date) {
            date = (Date) obj;
        } else if (obj instanceof Calendar) {
            date = ((Calendar) obj).getTime();
        } else if (obj instanceof Long) {
            date = new Date((Long) obj);
        } else {
            throw new IllegalArgumentException("Unknown class: " + (obj == null ? "<null>" : obj.getClass().getName()));
        }
        synchronized (format) {
            return format.format(date);
        }
    }

    public String getPattern() {
        return pattern;
    }

    public Locale getLocale() {
        return locale;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DatePrinter)) {
            return false;
        }
        DatePrinter other = (DatePrinter) obj;
        return pattern.equals(other.pattern) && timeZone.equals(other.timeZone) && locale.equals(other.locale);
    }

    @Override
    public int hashCode() {
        return pattern.hashCode() + 13 * (timeZone.hashCode() + 13 * locale.hashCode());
    }
}
