package com.baidu.media;

import android.util.Log;

/**
 * Debug trace of the payment pages (lifecycle, pay status, channel) to logcat.
 */
public final class DebugLogger2 {

    private static final String TAG = "PayDebug";

    private DebugLogger2() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
