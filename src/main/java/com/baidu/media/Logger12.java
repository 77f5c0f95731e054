package com.baidu.media;

import android.util.Log;

/**
 * Log of the subtitle and speech (TTS) classes: static warning/error helpers, and the shared
 * {@link #instance} for debug lines.
 */
public final class Logger12 {
    private static final String TAG = "Logger12";

    /** The shared logger of the speech classes. */
    public static final Logger12 instance = new Logger12();

    private Logger12() {
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public void logDebug(String message) {
        Log.d(TAG, message);
    }

    public void logDebugTagged(String tag, String message) {
        Log.d(tag, message);
    }
}
