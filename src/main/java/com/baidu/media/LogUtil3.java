package com.baidu.media;

import android.os.SystemClock;

import com.baidu.homework.common.statistics.StatisticsBase;

/**
 * Log of a playback session (online or offline replay of a lesson). startLog opens a session for a
 * lesson, log adds trace lines to it, logStatus records how loading ended (type, error id and message)
 * with the session's elapsed time. Everything goes through one TaggedLogger tagged "playback", so it
 * reaches the console in QA/debug builds and the Arc log file in all builds. reportPlayerError also
 * sends the player's error as a statistics event under the player's stat source.
 */
public final class LogUtil3 {

    private static final String SUB_LOG = "log";
    private static final String SUB_STATUS = "status";
    private static final TaggedLogger logger = new TaggedLogger("playback", true);

    private static volatile String sessionLessonId = "";
    private static volatile boolean sessionOnline;
    private static volatile long sessionStart;

    private LogUtil3() {
    }

    /** Opens the session of a lesson's playback; extra is appended to the start line when given. */
    public static void startLog(String lessonId, boolean isOnline, String extra) {
        sessionLessonId = lessonId != null ? lessonId : "";
        sessionOnline = isOnline;
        sessionStart = SystemClock.elapsedRealtime();
        logger.i(SUB_LOG, "start lessonId=" + sessionLessonId + " online=" + isOnline
                + (extra != null ? " extra=" + extra : ""));
    }

    /** A trace line of the current session. */
    public static void log(String msg) {
        logger.i(SUB_LOG, "[" + sessionLessonId + (sessionOnline ? " online] " : " offline] ") + msg);
    }

    /**
     * How loading ended: type (e.g. "download"), error id and message, plus two counters of the
     * caller, with the time since startLog.
     */
    public static void logStatus(String lessonId, boolean isOnline, String type, int errorId, String message,
                                 int first, int second) {
        long elapsed = sessionStart > 0 ? SystemClock.elapsedRealtime() - sessionStart : -1;
        logger.e(SUB_STATUS, "lessonId=" + lessonId + " online=" + isOnline + " type=" + type
                + " errorId=" + errorId + " message=" + message + " values=" + first + "," + second
                + " elapsedMs=" + elapsed);
    }

    /** A player error: logged, and sent as a stat event under statSource when reporting is on. */
    public static void reportPlayerError(String statSource, boolean reportEnabled, String player, int code,
                                         String error, int streamId, int errorType) {
        logger.e(SUB_STATUS, "player=" + player + " code=" + code + " streamId=" + streamId
                + " errorType=" + errorType + " error=" + error);
        if (reportEnabled && statSource != null && !statSource.isEmpty()) {
            StatisticsBase.onNlogStatEvent(statSource, "player", player, "code", String.valueOf(code),
                    "error", String.valueOf(error), "streamId", String.valueOf(streamId),
                    "errorType", String.valueOf(errorType));
        }
    }
}
