package com.baidu.media;

/**
 * Sends the download / offline-classroom statistics events (TrackingEvents) with their key/value
 * pairs, through StatLogger.
 */
public final class StatSender2 {
    private StatSender2() {
    }

    public static void send(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void sendStat(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }
}
