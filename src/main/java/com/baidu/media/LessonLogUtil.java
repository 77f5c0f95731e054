package com.baidu.media;

import android.util.Log;

/**
 * Log and time-text helpers of the lesson playback pages: log lines under the "LessonLog" tag and the
 * elapsed time of a running lesson as text.
 */
public final class LessonLogUtil {
    private static final String TAG = "LessonLog";

    private LessonLogUtil() {
    }

    /** A step of the playback page. */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** A debug detail of the playback page. */
    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** A user action on the playback page (e.g. a button click). */
    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * Seconds since the lesson started as "hh:mm:ss" from one hour on, else "mm:ss"; zero and
     * negative values give "00:00".
     */
    public static String formatElapsedSeconds(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, secs);
    }
}
