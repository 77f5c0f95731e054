package com.android.linkboost.multi;

/**
 * VPN service side collector of the core's traffic reports: each report (JSON) is parsed by the DataProcessor
 * with the report interval in seconds, and the per-path figures go to the clients.
 */
public class TrafficTracker {
    private final DataProcessor dataProcessor = new DataProcessor();
    private volatile int interval = 1;

    /** Seconds between two reports of the core; used to turn byte counts into rates. */
    public void setInterval(int interval) {
        this.interval = interval > 0 ? interval : 1;
    }

    public int getInterval() {
        return interval;
    }

    /** Handles one statistics report of the core. */
    public void onStatsReport(String json) {
        dataProcessor.parseStats(json, interval);
    }
}
