package com.tencent.bugly.proguard;

import android.util.Log;

/**
 * Debug logger of the looper monitor. Debug lines are written only while debugEnabled is set, and
 * callers check the flag first so they don't build messages for nothing.
 */
public final class MonitorLogger {
    private static final String TAG = "RMonitor";

    public static volatile boolean debugEnabled = false;

    public static final MonitorLogger logger = new MonitorLogger();

    private MonitorLogger() {
    }

    public void d(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }
}
