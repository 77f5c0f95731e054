package com.baidu.media;

import android.content.Context;

import com.android.linkboost.multi.log.MpAccLog;

/**
 * The acceleration session as the measure service sees it (MeasureTracker): when measuring starts while the
 * acceleration is already on, it is given the acceleration's parameters ({@link #setAccParams}) and the service's context
 * ({@link #start}); stopping the measurement ends the session ({@link #end}).
 */
public final class AccSession {
    private static final String TAG = "AccSession";
    private static final AccSession INSTANCE = new AccSession();

    private volatile String accParams;
    private volatile Context context;
    private volatile long startTime;

    private AccSession() {
    }

    public static AccSession getInstance() {
        return INSTANCE;
    }

    /** Keeps the parameters of the running acceleration. */
    public void setAccParams(String params) {
        accParams = params;
        MpAccLog.i(TAG, "params: " + params);
    }

    /** Starts the session on the given context. */
    public void start(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
        startTime = System.currentTimeMillis();
        MpAccLog.i(TAG, "started");
    }

    /** Ends the session. */
    public void end() {
        if (context != null) {
            MpAccLog.i(TAG, "ended after " + (System.currentTimeMillis() - startTime) + " ms, params: " + accParams);
        }
        accParams = null;
        context = null;
        startTime = 0L;
    }
}
