package com.dradenor.nlog.config;

/**
 * Options an app gives the statistics tracker. disableOaid keeps the tracker from requesting the
 * advertising id (OAID) for its launch reports.
 */
public class TrackerConfiguration {
    private final boolean disableOaid;

    public TrackerConfiguration(boolean disableOaid) {
        this.disableOaid = disableOaid;
    }

    public boolean isDisableOaid() {
        return disableOaid;
    }
}
