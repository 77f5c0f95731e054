package com.baidu.media;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

/**
 * The uptime clock in microseconds: the default time source of {@link AvSyncClock}.
 */
public final class MonotonicUsClock implements Function0<Long> {
    public static final MonotonicUsClock INSTANCE = new MonotonicUsClock();

    private MonotonicUsClock() {
    }

    @Override
    public Long invoke() {
        return SystemClock.uptimeMillis() * 1000L;
    }
}
