package com.baidu.media;

import android.util.Log;

/**
 * Logcat warnings and errors of the HTTP response handling.
 */
public final class ErrorLog {

    private static final String TAG = "HttpResponse";

    private ErrorLog() {
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
