package com.baidu.media;

/**
 * Every method body is empty. Calls return at once and ignore all arguments, including a null
 * callback.
 */
public final class EventReporter4 {
    public static void reportEvent(final MessageCallback messageCallback, int EVENT_LOG_TYPE_PLAYER_VISIUALIZATION, final String str) {
    }

    public static void reportDuration(final MessageCallback messageCallback, final long j, final boolean z) {
    }

    public static void reportStart(MessageCallback messageCallback) {
    }

    public static void reportPause(MessageCallback messageCallback, long j, boolean z) {
    }

    public static void reportStop(final MessageCallback messageCallback) {
    }

    public static void reportResume(MessageCallback messageCallback, long j, boolean z) {
    }

    public static void reportSeek(final MessageCallback messageCallback, final long j, final boolean z) {
    }

    public static void reportEnd(final MessageCallback messageCallback) {
    }
}
