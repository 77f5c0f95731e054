package com.dradenor.yike.mvp.message.bizimpl.recover.utils;

import android.util.Log;

/**
 * Trace log of the signal time alignment (MessageTimeAlign / MessageTimeAlignHandler): one line per
 * step, so the order in which messages were queued and released against the player clock can be
 * followed in logcat under a single tag.
 */
public final class TimeTraceLogger {

    private static final String TAG = "RecoverV2_TimeTrace";

    private TimeTraceLogger() {
    }

    public static void log(String msg) {
        // Each line carries the thread, since queueing and release run on different threads.
        Log.d(TAG, "[" + Thread.currentThread().getName() + "] " + msg);
    }
}
