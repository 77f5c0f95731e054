// Stand-in for the NetEase quick-login SDK (com.netease.nis), which no registry serves.
package com.netease.nis.basesdk;

import android.util.Log;

/** The SDK's log, written to the Android log under one tag. */
public final class Logger {
    private static final String TAG = "QuickLogin";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
