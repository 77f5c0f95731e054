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

    /** A playback position in milliseconds as text, in the form of formatElapsedSeconds. */
    public static String formatTime(int millis) {
        return formatElapsedSeconds(millis / 1000);
    }

    /**
     * A statistics event of the playback page: its id and the key/value pairs that follow it, logged
     * under the lesson tag together with the playback settings of the page.
     */
    public static void logEvent(NamedValue event, Object playbackConfig, String... params) {
        if (event == null) {
            return;
        }
        StringBuilder line = new StringBuilder("event ").append(event.value).append(" (").append(event.name).append(')');
        if (params != null) {
            for (int i = 0; i + 1 < params.length; i += 2) {
                line.append(' ').append(params[i]).append('=').append(params[i + 1]);
            }
        }
        if (playbackConfig != null) {
            line.append(" config=").append(playbackConfig.getClass().getSimpleName());
        }
        Log.i(TAG, line.toString());
    }
}
