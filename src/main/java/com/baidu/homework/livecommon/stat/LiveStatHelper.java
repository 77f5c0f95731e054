package com.baidu.homework.livecommon.stat;

import com.baidu.homework.common.statistics.StatisticsBase;

/**
 * Sends statistics points of the live module through StatisticsBase. params are key/value pairs;
 * a point without complete pairs (none, or a lone empty value) is sent without parameters.
 */
public final class LiveStatHelper {
    private LiveStatHelper() {
    }

    public static void send(String event, String... params) {
        if (params == null || params.length < 2 || params.length % 2 != 0) {
            StatisticsBase.onNlogStatEvent(event);
        } else {
            StatisticsBase.onNlogStatEvent(event, params);
        }
    }
}
