package com.baidu.media;

import android.util.Log;

/**
 * App-level error reporting for the hybrid module: throwables that are caught and handled are
 * still written to the log with their stack trace.
 */
public final class App {
    private static final String TAG = "App";

    private App() {
    }

    /**
     * Logs a caught throwable together with what was being done.
     */
    public static void logThrowable(Throwable t, String info) {
        Log.e(TAG, info == null ? "" : info, t);
    }

    /**
     * Logs a caught throwable with no further text.
     */
    public static void reportThrowable(Throwable t) {
        Log.e(TAG, "caught throwable", t);
    }
}
