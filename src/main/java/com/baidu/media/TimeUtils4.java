/*
 * Static helpers that turn epoch milliseconds into formatted dates and times, a count of seconds
 * into a Chinese minutes or seconds label, and an "HH:mm:ss" string into seconds of the day. Every
 * method first calls PatchProxy.proxy with its arguments and changeQuickRedirect. If the result
 * reports isSupported, that result is returned in place of the local logic. A new SimpleDateFormat
 * is built on each call.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils4 {
    /**
     * This field is passed to every PatchProxy.proxy call below and decides whether the local
     * logic runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parses a "HH:mm:ss" clock string into seconds of the day, or 0 if it cannot be parsed.
     */
    public static long parseClockSeconds(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 14702, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // The parse and the Calendar both use the default time zone, so the fields come back as
        // written. For example, "01:02:03" gives 3600 + 120, then + 3 = 3723.
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        int hoursAndMinutes;
        int seconds;
        try {
            calendar.setTime(dateFormat.parse(str));
            hoursAndMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
            seconds = calendar.get(Calendar.SECOND);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        return hoursAndMinutes + seconds;
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd" by delegating to formatDateWithPattern.
     */
    public static String formatDate(long j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 14697, new Class[]{Long.TYPE}, String.class);
        return result.isSupported ? (String) result.result : formatDateWithPattern(j, "yyyy-MM-dd");
    }

    /**
     * Takes a count of seconds. It returns "N秒" when the count is under one minute and "N分钟"
     * otherwise, and leftover seconds are dropped once there is at least a minute.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDuration(long j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 14699, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The GMT zone stops the local offset from shifting the hours. The unpadded "H:m:s" is why
        // the checks below compare against "0" rather than "00".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("H:m:s");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // Example traces: 45 s gives "0:0:45", which becomes "45秒". 75 s gives "0:1:15", which
        // becomes "1分钟". 3725 s gives "1:2:5", so 1 * 60 + 2 = 62 and the result is "62分钟".
        String[] split = simpleDateFormat.format(Long.valueOf(j * 1000)).trim().split(":");
        if (split.length < 3) {
            return "";
        }
        if ("0".equals(split[0])) {
            if ("0".equals(split[1])) {
                StringBuilder sb = new StringBuilder();
                sb.append(split[2]);
                sb.append("秒");
                return sb.toString();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(split[1]);
            sb2.append("分钟");
            return sb2.toString();
        }
        // When there is at least one hour, the hours are converted to minutes and added to the
        // minute field. A part that is not all digits adds nothing.
        int parseInt = TextUtils.isDigitsOnly(split[0]) ? Integer.parseInt(split[0]) * 60 : 0;
        if (!"0".equals(split[1]) && TextUtils.isDigitsOnly(split[1])) {
            parseInt += Integer.parseInt(split[1]);
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append(parseInt);
        sb3.append("分钟");
        return sb3.toString();
    }

    /**
     * Formats epoch milliseconds in the default time zone with date, then the time in square
     * brackets with hyphens between the time fields.
     */
    public static String formatDateTime(long j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 14700, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Date date = new Date(j);
        return new SimpleDateFormat("yyyy-MM-dd[HH-mm-ss]", Locale.CHINA).format(date);
    }

    /**
     * Formats epoch milliseconds as a time of day, with the milliseconds after a colon rather than
     * a dot.
     */
    public static String formatTimeWithMillis(long j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 14696, new Class[]{Long.TYPE}, String.class);
        return result.isSupported ? (String) result.result : new SimpleDateFormat("HH:mm:ss:SSS", Locale.CHINA).format(new Date(j));
    }

    /**
     * Formats epoch milliseconds with the caller's pattern in the default zone. An invalid pattern
     * makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String formatDateWithPattern(long j, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j), str}, null, changeQuickRedirect, true, 14698, new Class[]{Long.TYPE, String.class}, String.class);
        return result.isSupported ? (String) result.result : new SimpleDateFormat(str, Locale.CHINA).format(new Date(j));
    }
}
