package com.android.linkboost.multi;

/** Access to the process-wide path registry ({@link h0}). */
public final class j0 {
    private j0() {
    }

    public static h0 d() {
        return MetricService.getInstance();
    }
}
