package com.dradenor.trace;

import android.util.Log;

import java.util.concurrent.TimeUnit;

/**
 * Creates time traces that write to logcat (debug level) under the given tag.
 */
public final class TimeTraceFactory {
    private TimeTraceFactory() {
    }

    public static TimeTrace countByNanoseconds(String tag) {
        return new TimeTrace(tag, TimeUnit.NANOSECONDS, Log::d);
    }
}
