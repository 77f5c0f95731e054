package com.baidu.media;

import android.os.SystemClock;

/**
 * Guards download / update actions against repeated taps: a call within 1 second of the previous
 * accepted one counts as a rapid repeat and should be dropped.
 */
public final class DownloadGuard {

    private static final long MIN_INTERVAL_MS = 1000L;
    private static long lastAcceptedAt = -MIN_INTERVAL_MS;

    private DownloadGuard() {
    }

    /** True when the previous accepted call was less than 1 s ago; otherwise records this call. */
    public static synchronized boolean isRapidRepeat() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAcceptedAt < MIN_INTERVAL_MS) {
            return true;
        }
        lastAcceptedAt = now;
        return false;
    }
}
