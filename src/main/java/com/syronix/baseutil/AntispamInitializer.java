package com.syronix.baseutil;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.base.BaseAppManager;

/**
 * Start-up of the anti-spam (base util) module: AntispamInitTask sets the start time when the key
 * has to be renewed, the listener that receives the module's stat events, then calls init().
 * init() starts the native base-util library (NativeHelper) for the application. The native
 * device-protection library is not part of this build: its absence is caught and reported as a
 * failed init through the stat listener, and the module stays uninitialised (the app keeps running).
 */
public final class AntispamInitializer {
    private static final String TAG = "AntispamInitializer";

    /** Receives the module's stat events: the event name and its key/value pairs. */
    public interface StatListener {
        void onStat(String event, String[] params);
    }

    private static volatile long startTime;
    private static volatile StatListener statListener;
    private static volatile boolean initialized;

    private AntispamInitializer() {
    }

    /** Start of the key renewal (SystemClock.elapsedRealtime()), used to time the init. */
    public static void setStartTime(long elapsedRealtime) {
        startTime = elapsedRealtime;
    }

    public static void setStatListener(StatListener listener) {
        statListener = listener;
    }

    /** Whether the native module started. */
    public static boolean isInitialized() {
        return initialized;
    }

    /** Starts the native module once per process and reports the outcome. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        long begin = startTime > 0 ? startTime : SystemClock.elapsedRealtime();
        Application app = BaseAppManager.getApplication();
        if (app == null) {
            report("antispam_init", "result", "fail", "reason", "no application");
            return;
        }
        try {
            String result = NativeHelper.nativeInitBaseUtil(app, app.getPackageName());
            initialized = true;
            report("antispam_init", "result", "success",
                    "cost", String.valueOf(SystemClock.elapsedRealtime() - begin),
                    "native", TextUtils.isEmpty(result) ? "" : "1");
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "native base util unavailable: " + e.getMessage());
            report("antispam_init", "result", "fail", "reason", "native library unavailable");
        } catch (Throwable e) {
            Log.w(TAG, "init failed", e);
            report("antispam_init", "result", "fail", "reason", String.valueOf(e.getMessage()));
        }
    }

    private static void report(String event, String... params) {
        StatListener listener = statListener;
        if (listener != null) {
            listener.onStat(event, params);
        }
    }
}
