package com.baidu.media;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

/**
 * Time sources for the audio clock's stall correction. DEFAULT gives monotonic milliseconds
 * (time since boot, unaffected by wall-clock changes) as a Long.
 */
public final class ClockModes {
    public static final Function0<Long> DEFAULT = new Function0<Long>() {
        @Override
        public Long invoke() {
            return SystemClock.elapsedRealtime();
        }
    };

    private ClockModes() {
    }
}
