package com.baidu.media;

import com.dradenor.base.ExceptionReporter;

/**
 * Reports exceptions that the code caught and survived to the installed ExceptionReporter.
 * Reporting is on unless a process switches it off; setEnabled(true) switches it back on (a
 * secondary process does so when it starts).
 */
public final class CrashReporter {
    private static volatile boolean enabled = true;

    private CrashReporter() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void report(Throwable throwable) {
        if (enabled) {
            ExceptionReporter.report(throwable);
        }
    }

    public static void reportException(Throwable throwable) {
        report(throwable);
    }
}
