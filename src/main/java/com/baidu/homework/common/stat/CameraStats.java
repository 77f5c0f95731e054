package com.baidu.homework.common.stat;

import com.baidu.homework.common.statistics.StatisticsBase;

/**
 * Statistics points of the camera and home pages, sent through StatisticsBase. params are
 * key/value pairs ("key1", "value1", "key2", ...); level is the sampling level of the point.
 */
public final class CameraStats {
    private CameraStats() {
    }

    public static void onEvent(String event) {
        StatisticsBase.onNlogStatEvent(event);
    }

    public static void logEvent(String event) {
        StatisticsBase.onNlogStatEvent(event);
    }

    public static void onEventWithArgs(String event, String[] params) {
        StatisticsBase.onNlogStatEvent(event, params);
    }

    public static void logEventWithParams(String event, String[] params) {
        StatisticsBase.onNlogStatEvent(event, params);
    }

    public static void log(String event, String[] params) {
        StatisticsBase.onNlogStatEvent(event, params);
    }

    public static void log(String event, int level, String[] params) {
        StatisticsBase.onNlogStatEvent(event, level, params);
    }

    /** Reports how long something took, in milliseconds, under the key "cost". */
    public static void onTimeEvent(String event, long costMillis) {
        StatisticsBase.onNlogStatEvent(event, "cost", String.valueOf(costMillis));
    }
}
