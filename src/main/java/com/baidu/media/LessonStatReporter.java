/*
 * Builds a flat key/value list from static lesson, course and live-room state and logs it under
 * one fixed event name with StatLogger. Callers set the three static fields beforehand. Both
 * report methods read those fields at call time, so a value stays in every later report until it
 * is overwritten.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@Deprecated
public class LessonStatReporter {
    /**
     * Patch hook consulted first by both report methods; if PatchProxy reports the call as
     * handled, the method returns without logging anything.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each of these starts at -1 and is added to a report only while it is greater than zero, so 0
     * and any negative value both count as unset.
     */
    public static long lessonId = -1;
    public static long liveRoomState = -1;
    public static long courseId = -1;

    public static void reportWithIds(String statid) {
        if (PatchProxy.proxy(new Object[]{statid}, null, changeQuickRedirect, true, 18781, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys and values alternate in one list; for example lessonId 5, courseId -1 and
        // liveRoomState 2 give lessonID, 5, liveRoomstate, 2.
        ArrayList<String> gvs = new ArrayList<String>();
        if (LessonStatReporter.lessonId > 0) {
            gvs.add("lessonID");
            gvs.add((LessonStatReporter.lessonId) + "");
        }
        if (LessonStatReporter.courseId > 0) {
            gvs.add("courseID");
            gvs.add((LessonStatReporter.courseId) + "");
        }
        if (LessonStatReporter.liveRoomState > 0) {
            gvs.add("liveRoomstate");
            gvs.add((LessonStatReporter.liveRoomState) + "");
        }
        NamedValue namedValue = new NamedValue("老三分屏打点", statid);
        // With no pairs, the event is logged with no extra arguments rather than with an empty
        // array.
        if (gvs.size() > 0)
            StatLogger.logEvent(namedValue, gvs.toArray(new String[0]));
        else

            StatLogger.logEvent(namedValue);
    }

    public static void reportWithIdsAndProtocol(String statid, String protocol) {
        if (PatchProxy.proxy(new Object[]{statid, protocol}, null, changeQuickRedirect, true, 18782, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<String> gvs = new ArrayList<String>();
        if (LessonStatReporter.lessonId > 0) {
            gvs.add("lessonID");
            gvs.add((LessonStatReporter.lessonId) + "");
        }
        if (LessonStatReporter.courseId > 0) {
            gvs.add("courseID");
            gvs.add((LessonStatReporter.courseId) + "");
        }
        if (LessonStatReporter.liveRoomState > 0) {
            gvs.add("liveRoomstate");
            gvs.add((LessonStatReporter.liveRoomState) + "");
        }
        // A null or empty protocol adds nothing; any other string is appended unchanged after the
        // id pairs.
        if (!TextUtils.isEmpty(protocol)) {
            gvs.add("IsCloseWebFileProtocol");
            gvs.add(protocol);
        }
        NamedValue namedValue = new NamedValue("老三分屏打点", statid);
        if (gvs.size() > 0)
            StatLogger.logEvent(namedValue, gvs.toArray(new String[0]));
        else

            StatLogger.logEvent(namedValue);
    }
}
