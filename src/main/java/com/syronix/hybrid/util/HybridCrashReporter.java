package com.syronix.hybrid.util;

import com.dradenor.base.ExceptionReporter;

/**
 * Reports caught (non-fatal) exceptions of the hybrid router layer, e.g. a failed offline-package
 * storage step, tagged with the event they happened in.
 */
public final class HybridCrashReporter {

    private HybridCrashReporter() {
    }

    public static void reportRouterException(Throwable throwable, String event) {
        HybridLogUtils.e("router exception in " + event + ": ", throwable);
        ExceptionReporter.report(new RuntimeException("router: " + event, throwable));
    }
}
