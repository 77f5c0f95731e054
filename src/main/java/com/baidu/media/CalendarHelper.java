/*
 * Writes events and reminders into the Android calendar provider and tracks, per course, which
 * events were created, using a string set held by PreferenceService. A course is marked by the
 * entry "<courseId>courseId", and each of its events by "<courseId>_<eventId>". clearLiveCourse
 * deletes those events and the marker, while hasLiveCourse only checks the marker. Every method
 * first asks PatchProxy and, when the result is supported, returns it instead of running its own
 * body.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

public class CalendarHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long insertEvent(String title, long startTime, long endTime, long calendarId, ContentResolver contentResolver) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title, new Long(startTime), new Long(endTime), new Long(calendarId), contentResolver}, null, changeQuickRedirect, true, 13922, new Class[]{String.class, Long.TYPE, Long.TYPE, Long.TYPE, ContentResolver.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("dtstart", Long.valueOf(startTime));
        contentValues.put("dtend", Long.valueOf(endTime));
        // Start and end are epoch milliseconds, and the event is tagged with the device's current
        // default time zone.
        contentValues.put("eventTimezone", TimeZone.getDefault().getID());
        contentValues.put("calendar_id", Long.valueOf(calendarId));
        Uri insert = contentResolver.insert(CalendarContract.Events.CONTENT_URI, contentValues);
        // Returns -1 when the insert fails or the returned URI's last segment is not numeric;
        // otherwise it returns the new event's row id.
        if (insert == null) {
            return -1;
        }
        try {
            return Long.parseLong(insert.getLastPathSegment());
        } catch (Exception e) {
            return -1;
        }
    }

    public static void addReminder(long eventId, long minutes, ContentResolver contentResolver) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(eventId), new Long(minutes), contentResolver}, null, changeQuickRedirect, true, 13924, new Class[]{Long.TYPE, Long.TYPE, ContentResolver.class}, Void.TYPE);
        if (!proxy.isSupported) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("event_id", Long.valueOf(eventId));
            // 1 is the provider's alert reminder method; minutes counts back from the event start.
            contentValues.put("method", 1);
            contentValues.put("minutes", Long.valueOf(minutes));
            // The insert result is ignored, so a failed reminder goes unreported.
            contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, contentValues);
        }
    }

    public static boolean clearLiveCourse(long courseId, Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), activity}, null, changeQuickRedirect, true, 13923, new Class[]{Long.TYPE, Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        HashSet<String> liveCourseMark = ServiceProvider.get(PreferenceService.class).getLiveCourseMark();
        // Returns false without touching the calendar when the course has no marker.
        if (liveCourseMark == null || !liveCourseMark.contains(courseId + "courseId")) {
            return false;
        }
        ContentResolver contentResolver = activity.getContentResolver();
        Iterator<String> it = liveCourseMark.iterator();
        while (it.hasNext()) {
            String next = it.next();
            // Entries "<courseId>_<eventId>" hold the calendar events created for the course.
            if (next.startsWith(courseId + "_")) {
                // For courseId 42, the entry "42_1057" deletes event 1057; Integer.parseInt throws
                // on ids outside int range or non-numeric text, which aborts the loop before the
                // set is saved.
                contentResolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, (long) Integer.parseInt(next.replace(courseId + "_", ""))), null, null);
                // Removing through the iterator avoids ConcurrentModificationException while
                // scanning the same set.
                it.remove();
            }
        }
        liveCourseMark.remove(courseId + "courseId");
        // The pruned set is written back so later checks see the course as cleared.
        ServiceProvider.get(PreferenceService.class).setLiveCourseMark(liveCourseMark);
        return true;
    }

    public static boolean hasLiveCourse(long courseId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId)}, null, changeQuickRedirect, true, 13925, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        HashSet<String> liveCourseMark = ServiceProvider.get(PreferenceService.class).getLiveCourseMark();
        // Checks only the stored marker and never queries the calendar provider.
        if (liveCourseMark == null || !liveCourseMark.contains(courseId + "courseId")) {
            return false;
        }
        return true;
    }
}
