package com.baidu.homework.livecommon.stat;

/**
 * Statistics points of the course tab; sent as LiveStatHelper sends them.
 */
public final class LiveStatistics {
    private LiveStatistics() {
    }

    public static void onEvent(String event, String... params) {
        LiveStatHelper.send(event, params);
    }
}
