/*
 * Static helpers for working with calendar days, written and parsed as yyyyMMdd. Each method first
 * asks the patch proxy and returns its result when that is supported; otherwise it runs the code
 * below. now() can be redirected by the shared override string, and the setters edit the passed
 * Calendar in place.
 */
package com.baidu.media;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When non-null, now() parses this yyyyMMdd string instead of reading the clock. It is static,
     * so every caller sees it.
     */
    private static String overrideDate = null;

    public static void setOverrideDate(String date) {
        overrideDate = date;
    }
    public static void copyDate(Calendar source, Calendar target) {
        if (PatchProxy.proxy(new Object[]{source, target}, null, changeQuickRedirect, true, 3124, new Class[]{Calendar.class, Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies only year, month and day (Calendar fields 1, 2 and 5), so the target keeps its
        // own time of day.
        target.set(source.get(1), source.get(2), source.get(5));
        // Reading the millis makes the calendar recompute its fields after set, so later get calls
        // see the new date.
        target.getTimeInMillis();
    }

    public static Calendar now() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3121, new Class[0], Calendar.class);
        if (result.isSupported) {
            return (Calendar) result.result;
        }
        if (overrideDate == null) {
            return Calendar.getInstance();
        }
        else {
            DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar ret = Calendar.getInstance();
            try {
                // If parsing fails, the stack trace is printed and the calendar keeps the current
                // time.
                ret.setTime(sdf.parse(overrideDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return ret;
        }
    }

    public static void setToMonday(Calendar target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 3123, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        // Moves to Monday of the same week as the calendar's first-day-of-week defines it. With
        // Sunday as the first day, a Sunday moves forward one day, not back six.
        target.set(Calendar.DAY_OF_WEEK, 2);
        target.getTimeInMillis();
    }

    public static String formatDate(Date target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 3126, new Class[]{Date.class}, String.class);
        // Output is a four-digit year, then two-digit month and day, with no separators.
        return result.isSupported ? (String) result.result : new SimpleDateFormat("yyyyMMdd").format(target);
    }

    public static Date parseDate(String target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 3128, new Class[]{String.class}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            return sdf.parse(target);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable text yields null, so callers must check for it.
            return null;
        }
    }

    public static void setToFirstOfMonth(Calendar target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 3122, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        target.set(Calendar.DAY_OF_MONTH, 1);
        target.getTimeInMillis();
    }

    public static boolean isOnOrBefore(Calendar left, Calendar right) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{left, right}, null, changeQuickRedirect, true, 3125, new Class[]{Calendar.class, Calendar.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int y1 = left.get(Calendar.YEAR);
        int m1 = left.get(Calendar.MONTH);
        int d1 = left.get(Calendar.DAY_OF_MONTH);
        int y2 = right.get(Calendar.YEAR);
        int m2 = right.get(Calendar.MONTH);
        int d2 = right.get(Calendar.DAY_OF_MONTH);
        Log.i("TAG", (y1 <= y2 && m1 <= m2 && d1 <= d2) + "currentYear" + y1 + "maxYear" + y2 + "currentMonth" + m1 + "maxMonth" + m2 + "currentDay" + d1 + "maxDay" + d2);
        // Compares year, then month, then day. For example, the last day of one year against the
        // first day of the next gives true, because the years decide even though month and day are
        // larger.
        if (y1 == y2) {
            if (m1 == m2) {
                return d1 <= d2;
            } else {
                return m1 < m2;
            }
        } else {
            return y1 < y2;
        }
    }

    public static Calendar parseCalendar(String target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 3127, new Class[]{String.class}, Calendar.class);
        if (result.isSupported) {
            return (Calendar) result.result;
        }
        DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar ret = Calendar.getInstance();
        try {
            // On a parse failure the returned calendar holds the current time rather than null.
            ret.setTime(sdf.parse(target));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
