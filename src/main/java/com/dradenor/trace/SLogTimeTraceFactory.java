package com.dradenor.trace;

import com.dradenor.log.SLog;

import java.util.concurrent.TimeUnit;

/**
 * Creates time traces that write through SLog, so their lines follow the app's log settings.
 */
public final class SLogTimeTraceFactory {
    private SLogTimeTraceFactory() {
    }

    public static TimeTrace countByMilliseconds(String tag) {
        return new TimeTrace(tag, TimeUnit.MILLISECONDS, (t, line) -> SLog.i(t, line));
    }
}
