package com.baidu.homework.livecommon.stat;

/**
 * Statistics points of the study tab; sent as LiveStatHelper sends them.
 */
public final class StatHelper {
    private StatHelper() {
    }

    public static void send(String event, String... params) {
        LiveStatHelper.send(event, params);
    }
}
