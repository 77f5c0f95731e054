package com.baidu.media;

import com.dradenor.net.perf.HttpPerfMeter;

/**
 * Reports the measurements of one finished HTTP call as a network statistics event: successes are
 * sampled (about 1 in 100), failures are always sent.
 */
public class PerfEventReporter {
    /** Values and phase durations that the HTTP meter records. */
    private static final String[] KEYS = {"url", "host", "ip", "dns", "connect", "tls", "total", "error"};

    private final String eventName;
    private final boolean always;

    private PerfEventReporter(String eventName, boolean always) {
        this.eventName = eventName;
        this.always = always;
    }

    public static PerfEventReporter forSuccess(String eventName) {
        return new PerfEventReporter(eventName, false);
    }

    public static PerfEventReporter forFailure(String eventName) {
        return new PerfEventReporter(eventName, true);
    }

    public void report(HttpPerfMeter meter, boolean success) {
        if (meter == null) {
            return;
        }
        ReportBuilder builder = always ? ReportBuilder.createAlways(eventName) : ReportBuilder.createSampled(eventName);
        builder.addParam("suc", success ? "1" : "0");
        for (String key : KEYS) {
            String value = meter.getPerfData(key);
            if (value != null && value.length() > 0) {
                builder.addParam(key, value);
            }
        }
        builder.report();
    }
}
