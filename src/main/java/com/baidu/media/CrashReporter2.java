package com.baidu.media;

import android.os.SystemClock;

import com.dradenor.base.ExceptionReporter;

/**
 * Crash reporting of the app: the activity lifecycle monitor tells it when the app started and
 * whether it is in the foreground, and the crash handler of CrashLogTask hands it every uncaught
 * crash, which goes to the installed ExceptionReporter as "crash" with the thread, the foreground
 * state and the time since start.
 */
public final class CrashReporter2 {
    private static volatile long startedAt;
    private static volatile boolean foreground;

    private CrashReporter2() {
    }

    public static void onAppStarted() {
        startedAt = SystemClock.elapsedRealtime();
        foreground = true;
    }

    public static void onAppStopped(boolean inForeground) {
        foreground = inForeground;
    }

    public static void onForegroundChanged(boolean inForeground) {
        foreground = inForeground;
    }

    public static void report(Thread thread, Throwable throwable) {
        if (throwable == null) {
            return;
        }
        long upMs = startedAt == 0 ? -1 : SystemClock.elapsedRealtime() - startedAt;
        String message = "uncaught on thread " + (thread == null ? "?" : thread.getName())
                + ", foreground=" + foreground + ", upMs=" + upMs;
        ExceptionReporter.report(new RuntimeException(message, throwable));
    }
}
