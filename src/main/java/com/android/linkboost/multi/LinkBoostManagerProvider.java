package com.android.linkboost.multi;

/** Access to the process-wide path registry ({@link LinkBoostManager}). */
public final class LinkBoostManagerProvider {
    private LinkBoostManagerProvider() {
    }

    public static LinkBoostManager getInstance() {
        return MetricService.getInstance();
    }
}
