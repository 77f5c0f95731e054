/*
 * Groups static hooks for player events such as start, pause, resume, seek, stop, end, duration
 * and a typed event string, each taking a Listener. Every body here is empty, so each call returns
 * without doing anything.
 */
package com.baidu.media;

public final class EventReporter4 {
    public static void reportEvent(final Listener messageCallback, int EVENT_LOG_TYPE_PLAYER_VISIUALIZATION, final String str) {
    }

    public static void reportDuration(final Listener messageCallback, final long j, final boolean z) {
    }

    public static void reportStart(Listener messageCallback) {
    }

    public static void reportPause(Listener messageCallback, long j, boolean z) {
    }

    public static void reportStop(final Listener messageCallback) {
    }

    public static void reportResume(Listener messageCallback, long j, boolean z) {
    }

    public static void reportSeek(final Listener messageCallback, final long j, final boolean z) {
    }

    public static void reportEnd(final Listener messageCallback) {
    }
}
