package com.baidu.media;

/**
 * Gives the stats-report code its log sink: one shared StatsLogger (tag "StatsReportSdk").
 */
public final class LoggerFactory2 {
    private static final LogSink LOGGER = new StatsLogger();

    private LoggerFactory2() {
    }

    public static LogSink getLogger() {
        return LOGGER;
    }
}
