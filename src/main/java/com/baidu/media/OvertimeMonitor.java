package com.baidu.media;

import android.app.Activity;

/**
 * Entry used when a recording evaluation starts; it arms the same single timer as
 * {@link OvertimeController}, so OvertimeController.cancelOvertime() also cancels it.
 */
public final class OvertimeMonitor {
    private static final OvertimeMonitor INSTANCE = new OvertimeMonitor();

    private OvertimeMonitor() {
    }

    public static OvertimeMonitor getInstance() {
        return INSTANCE;
    }

    /** See {@link OvertimeController#startOvertime}. */
    public void start(Activity activity, StreamController engine, double seconds) {
        OvertimeController.getInstance().startOvertime(activity, engine, seconds);
    }
}
