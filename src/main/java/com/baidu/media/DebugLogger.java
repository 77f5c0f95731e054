package com.baidu.media;

import android.util.Log;

/**
 * Debug-level logging to logcat: plain messages under the tag "DebugLogger", or under a caller's tag.
 */
public final class DebugLogger {

    private static final String TAG = "DebugLogger";

    private DebugLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        log(message);
    }

    public static void logDebugTagged(String tag, String message) {
        Log.d(tag == null ? TAG : tag, String.valueOf(message));
    }

    /** A trace of the page currently shown (e.g. animation steps of the offline download page). */
    public static void sendToCurrentPage(String message) {
        logDebugTagged(TAG + "-page", message);
    }
}
