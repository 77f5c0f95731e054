package com.baidu.homework.livecommon.log;

import android.util.Log;

/**
 * Log of the live module's routing and home page steps, written under the "LiveLogger" tag.
 */
public final class LiveLogger {
    private static final String TAG = "LiveLogger";

    private LiveLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
