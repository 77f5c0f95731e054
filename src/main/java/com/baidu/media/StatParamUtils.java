package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

/**
 * Flow-pond / page statistics helpers of the course pages. All parameter names and helpers are
 * those of StatsReporter (inherited); this class adds the deferred send used from list binders and
 * the two extra parameter names.
 */
public class StatParamUtils extends StatsReporter {
    /** Old and new grade of a grade switch, as "old_new" (the grade-to-grade key). */
    public static String gradeChangeParam = gTgParam;
    /** 1-based position of the clicked item. */
    public static String positionParam = rankIdParam;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Same as logStatEventWithParams, but the event is built and sent after the current main-thread
     * work (bind / click handling) has finished.
     */
    public static void logEventDelay(final String eventId, final String oriFrom, final String lastFrom,
                                     final String moduleId, final String type, final String... params) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                logStatEventWithParams(eventId, oriFrom, lastFrom, moduleId, type, params);
            }
        });
    }

    /**
     * Declared here (not only inherited) so Kotlin callers, which do not see a superclass's static
     * members through the subclass name, can call it.
     */
    public static void logEvent(String eventId, String type) {
        StatsReporter.logEvent(eventId, type);
    }

    /** Logs eventId with type as the stat key module, like logEvent. */
    public static void stat(String eventId, String type) {
        StatsReporter.logEvent(eventId, type);
    }
}
