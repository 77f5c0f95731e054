package com.baidu.media;

import android.util.Log;

import java.util.Locale;

/**
 * Logcat logging of the network library (tag "zybnetwork"); debug messages may be format strings.
 */
public final class DebugLog4 {

    private static final String TAG = "zybnetwork";

    private DebugLog4() {
    }

    /** format with args as in String.format; a bad format is logged as is. */
    public static void debug(String format, Object... args) {
        String message;
        try {
            message = args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
        } catch (RuntimeException e) {
            message = format;
        }
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, String.valueOf(message), t);
    }
}
