package com.syronix.launch;

import android.app.Activity;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

/**
 * Measures the launch: the first creation of the main (home) page in a process is taken as the end
 * of the launch and its time since process start is logged once. Later creations (recreate, new
 * task) are not launches and are ignored.
 */
public final class LaunchMonitor {

    private static final String TAG = "LaunchMonitor";

    private static volatile boolean sMainCreated;
    private static volatile long sMainCreateCost = -1;

    private LaunchMonitor() {
    }

    /** Called from the home activity's onCreate, before super.onCreate. */
    public static void onMainCreate(Activity activity) {
        if (sMainCreated) {
            return;
        }
        synchronized (LaunchMonitor.class) {
            if (sMainCreated) {
                return;
            }
            sMainCreated = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sMainCreateCost = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
            }
        }
        Log.i(TAG, "main page created: " + (activity != null ? activity.getClass().getSimpleName() : "null")
                + ", since process start=" + sMainCreateCost + "ms");
    }
}
