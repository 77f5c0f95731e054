package com.baidu.media;

import android.content.Context;

import com.android.linkboost.multi.log.MpAccLog;

/**
 * The acceleration session as the measure service sees it (MeasureTracker): when measuring starts while the
 * acceleration is already on, it is given the acceleration's parameters ({@link #d}) and the service's context
 * ({@link #b}); stopping the measurement ends the session ({@link #c}).
 */
public final class rp8 {
    private static final String TAG = "AccSession";
    private static final rp8 INSTANCE = new rp8();

    private volatile String accParams;
    private volatile Context context;
    private volatile long startTime;

    private rp8() {
    }

    public static rp8 ddddd() {
        return INSTANCE;
    }

    /** Keeps the parameters of the running acceleration. */
    public void d(String params) {
        accParams = params;
        MpAccLog.i(TAG, "params: " + params);
    }

    /** Starts the session on the given context. */
    public void b(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
        startTime = System.currentTimeMillis();
        MpAccLog.i(TAG, "started");
    }

    /** Ends the session. */
    public void c() {
        if (context != null) {
            MpAccLog.i(TAG, "ended after " + (System.currentTimeMillis() - startTime) + " ms, params: " + accParams);
        }
        accParams = null;
        context = null;
        startTime = 0L;
    }
}
