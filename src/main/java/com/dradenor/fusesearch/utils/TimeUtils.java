/*
 * Formats timestamps and durations and computes the start and end of a day, as static helpers with
 * no shared state. The Local methods start from the current device time, while
 * getCurrentDayOfYear, getTodayZeroTimeMillis and getTodayLastTimeMillis start from
 * DateUtils.getApproximateServerTimeMillis. All calendar math uses Calendar.getInstance, so days
 * follow the default time zone.
 */
package com.dradenor.fusesearch.utils;

import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Passed to PatchProxy.proxy by every method here; a result that reports isSupported replaces
     * that method's own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getCurrentDayOfYear() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50820, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        long millis = DateUtils.getApproximateServerTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A new SimpleDateFormat is built on each call with the default locale; an invalid pattern
     * makes its constructor throw IllegalArgumentException.
     */
    public static String getDateToString(long milSecond, String pattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milSecond), pattern}, null, changeQuickRedirect, true, 50825, new Class[]{Long.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Date date = new Date(milSecond);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getFormatTime(double V) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(V)}, null, changeQuickRedirect, true, 50819, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Rounds to one decimal, then splits by 60: 125.26 becomes 125.3, giving 2 and a remainder
        // printed as 5.3, so the result is 2'5.3"; 45.0 gives 45.0" with no leading part.
        // String.format uses the default locale, so the decimal mark may be a comma.
        V = Math.round(V * 10.0d) / 10.0d;
        long value1 = (long) (V / 60.0d);
        StringBuilder result = new StringBuilder();
        if (value1 > 0) {
            result.append(value1).append("'");
        }
        result.append(String.format("%.1f", new Object[]{Double.valueOf(V % 60.0d)})).append("\"");
        return result.toString();
    }

    public static long getLocalTodayLastTimeMillis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50823, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND; the millisecond field is left
        // as it is, so the result is 23:59:59 plus the current millisecond.
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        return calendar.getTimeInMillis();
    }

    public static long getLocalTodayZeroTimeMillis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50824, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        Calendar calendar = Calendar.getInstance();
        // Field 14 is MILLISECOND, cleared so the result is exactly midnight.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTodayLastTimeMillis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50821, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // Same as the local variant but the day is taken from
        // DateUtils.getApproximateServerTimeMillis, and the milliseconds are those of that
        // timestamp.
        long millis = DateUtils.getApproximateServerTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        return calendar.getTimeInMillis();
    }

    public static long getTodayZeroTimeMillis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50822, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // The day comes from the DateUtils time, and all four time fields are cleared to give
        // 00:00:00.000 of that day.
        long millis = DateUtils.getApproximateServerTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    public static String getWeek(long pTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(pTime)}, null, changeQuickRedirect, true, 50826, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(pTime);
        // Field 7 is DAY_OF_WEEK, running from 1 for Sunday to 7 for Saturday; each value maps to
        // its Chinese short weekday name.
        switch (cd.get(7)) {
            case 1:
                return "周日";
            case 2:
                return "周一";
            case 3:
                return "周二";
            case 4:
                return "周三";
            case 5:
                return "周四";
            case 6:
                return "周五";
            case 7:
                return "周六";
            default:
                return "";
        }
    }

    /**
     * Splits by 60 with integer division: 125 gives 2'5", 45 gives 45"; a negative value such as
     * -5 gives 0 before the mark, so it prints only -5".
     */
    public static String getFormatTime(long value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(value)}, null, changeQuickRedirect, true, 50818, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        long value1 = value / 60;
        long value2 = value % 60;
        StringBuilder result = new StringBuilder();
        if (value1 > 0) {
            result.append(value1).append("'");
        }
        result.append(value2).append("\"");
        return result.toString();
    }
}
