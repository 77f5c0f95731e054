package com.baidu.media;

import android.util.Log;

/**
 * Log of performance measures: a label and its measured value (e.g. a parse time in ms).
 */
public final class PerfLog {
    private static final String TAG = "PerfLog";

    private PerfLog() {
    }

    public static void log(String label, String value) {
        Log.d(TAG, label + ": " + value);
    }
}
