package com.baidu.homework.common.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server-time and formatting helpers. The server clock is learnt from response Date headers
 * (setServerDate / extractServerDate) and kept as an offset from the device's monotonic clock, so
 * getApproximateServerTime stays right when the user changes the device clock. Before any server
 * date is known it answers the device time.
 */
public class DateUtils {
    private static volatile boolean hasServerTime;
    /** Server time minus elapsedRealtime at the moment the server date was received. */
    private static volatile long serverTimeBase;

    /** Records the server's current time in milliseconds. */
    public static void setServerDate(long serverTimeMillis) {
        serverTimeBase = serverTimeMillis - SystemClock.elapsedRealtime();
        hasServerTime = true;
    }

    /** Reads an HTTP Date header ("EEE, dd MMM yyyy HH:mm:ss zzz"); an unparsable value is ignored. */
    public static void extractServerDate(String httpDate) {
        if (TextUtils.isEmpty(httpDate)) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = format.parse(httpDate);
            if (date != null) {
                setServerDate(date.getTime());
            }
        } catch (ParseException e) {
            // Keeps the previous server time.
        }
    }

    public static long getApproximateServerTimeMillis() {
        return hasServerTime ? serverTimeBase + SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }

    public static Date getApproximateServerTime() {
        return new Date(getApproximateServerTimeMillis());
    }

    /** Two digits at least: 5 gives "05", 12 gives "12". */
    public static String unitFormat(int value) {
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String unitFormat(long value) {
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    /** "yyyy-MM-dd HH:mm" of the given time. */
    public static String revertToDateHourMinute(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Whether both times fall on the same calendar day in the device's time zone. */
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(timeMillis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timeMillis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether the server time lies from the start of the first date to the end of the second
     * date. Months count from 1, e.g. (2017, 4, 22, 2017, 5, 7) is 22 April to 7 May 2017.
     */
    public static boolean isTimeBetween(int startYear, int startMonth, int startDay, int endYear, int endMonth,
                                        int endDay) {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(startYear, startMonth - 1, startDay, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(endYear, endMonth - 1, endDay, 0, 0, 0);
        end.add(Calendar.DAY_OF_MONTH, 1);
        long now = getApproximateServerTimeMillis();
        return now >= start.getTimeInMillis() && now < end.getTimeInMillis();
    }
}
