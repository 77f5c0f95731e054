package com.baidu.media;

import android.util.Log;

import com.baidu.homework.common.net.model.v1.Videomap;

import java.util.List;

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

    /** A debug detail of the playback page in two parts (e.g. a label and its value), joined by a space. */
    public static void logDebug(String first, String second) {
        Log.d(TAG, first + " " + second);
    }

    /**
     * The exercise of the list whose span (startTime to endTime, both included, in the unit of the
     * player's position) holds the given position; null when none does or the list is null.
     */
    public static Videomap.ExerciseNewListItem findExerciseAt(List<Videomap.ExerciseNewListItem> exercises, int position) {
        if (exercises == null) {
            return null;
        }
        for (Videomap.ExerciseNewListItem item : exercises) {
            if (item != null && position >= item.startTime && position <= item.endTime) {
                return item;
            }
        }
        return null;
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
