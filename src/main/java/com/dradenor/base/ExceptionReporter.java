package com.dradenor.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.dradenor.privacy.ContextHolder;

/**
 * Process-wide sink for caught exceptions. The app installs one implementation at start-up
 * ({@link #setExceptionReporter}); library code then calls {@link #report(Throwable)} wherever it
 * swallows an exception. Until an implementation is installed, reports only go to logcat.
 */
public abstract class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";
    private static volatile ExceptionReporter sReporter;

    /** Reports a caught throwable with the reporter's default message and type. */
    public abstract void reportCrash(Throwable throwable);

    /** Reports a caught throwable with a message and a type label. */
    public abstract void reportCrash(String message, String type, Throwable throwable);

    public static void setExceptionReporter(ExceptionReporter reporter) {
        sReporter = reporter;
    }

    /** Hands the throwable to the installed reporter; null throwables are ignored. */
    public static void report(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        ExceptionReporter reporter = sReporter;
        if (reporter == null) {
            Log.w(TAG, "no reporter installed", throwable);
            return;
        }
        try {
            reporter.reportCrash(throwable);
        } catch (Throwable t) {
            Log.e(TAG, "reporter failed", t);
        }
    }

    /**
     * Reports the throwable; in a debuggable build it is then rethrown (wrapped if checked) so the
     * problem shows up during development instead of being swallowed.
     */
    public static void reportAndThrowOnDebug(Throwable throwable) {
        report(throwable);
        if (throwable != null && isDebuggable()) {
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            }
            if (throwable instanceof Error) {
                throw (Error) throwable;
            }
            throw new RuntimeException(throwable);
        }
    }

    private static boolean isDebuggable() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
