package com.android.linkboost.multi.log;

import android.util.Log;

import com.android.linkboost.multi.LogInfoCallback;

/**
 * Log facade of the multi-path acceleration SDK: writes to logcat filtered by a level and a switch, and forwards
 * the log information that the service reports to the registered {@link LogInfoCallback}.
 */
public class MpAccLog {
    private static final String PREFIX = "MpAcc-";

    /** Lowest android.util.Log priority that is written; also passed on to the service processes. */
    public static volatile int logLevel = Log.INFO;
    public static volatile boolean logEnable = true;
    private static volatile boolean logServiceStarted;
    private static volatile LogInfoCallback logInfoCallback;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogInfoCallback(LogInfoCallback callback) {
        logInfoCallback = callback;
    }

    /** Hands a piece of log information reported by the service process to the app's callback. */
    public static void onLogInfoUpdate(String key, String value) {
        LogInfoCallback callback = logInfoCallback;
        if (callback != null) {
            callback.onLogInfoUpdate(key, value);
        }
    }

    /** Starts logging in the service process, with the level it received from the client. */
    public static void initLogService() {
        logServiceStarted = true;
        i("MpAccLog", "log service started, level:" + logLevel + " enable:" + logEnable);
    }

    /** Logs uncaught exceptions of any thread before handing them on to the previous handler. */
    public static void initCrashReport() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    private static void print(int priority, String tag, String msg) {
        if (!logEnable || priority < logLevel) {
            return;
        }
        Log.println(priority, PREFIX + tag, msg == null ? "null" : msg);
    }

    private static final class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e(PREFIX + "Crash", "uncaught exception in " + t.getName()
                    + (logServiceStarted ? " (service)" : ""), e);
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        }
    }
}
