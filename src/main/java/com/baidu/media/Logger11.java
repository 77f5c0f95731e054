package com.baidu.media;

import android.util.Log;

/**
 * Static log front of the live room plugins (mic, chat, question cards, praise...). Every message
 * goes through one TaggedLogger tagged "liveRoom", so it reaches the console in QA/debug builds and
 * the Arc log file in all builds. The sub-tag tells the kind of message apart: general traces,
 * user-action marks ("mark") and traces of the in-class test and the lesson timer ("gtk").
 */
public class Logger11 {
    private static final String SUB_LOG = "log";
    private static final String SUB_MARK = "mark";
    private static final String SUB_TRACE = "gtk";

    private static final TaggedLogger logger = new TaggedLogger("liveRoom", true);

    private Logger11() {
    }

    public static void log(String msg) {
        logger.i(SUB_LOG, msg);
    }

    public static void info(String msg) {
        logger.i(SUB_LOG, msg);
    }

    public static void logInfo(String msg) {
        logger.i(SUB_LOG, msg);
    }

    /**
     * Long traces (file paths, upload results) that are only wanted at debug level.
     */
    public static void logDetail(String msg) {
        logger.d(SUB_LOG, msg);
    }

    public static void debug(String msg) {
        logger.d(SUB_LOG, msg);
    }

    public static void logDebug(String msg) {
        logger.d(SUB_LOG, msg);
    }

    /**
     * Writes the message under the caller's own sub-tag.
     */
    public static void logTagged(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        logger.w(tag, msg);
    }

    /**
     * Marks a user action (clicks, privileges used) in the room log.
     */
    public static void sendMark(String msg) {
        logger.i(SUB_MARK, msg);
    }

    /**
     * Traces of the in-class test (show/hide, data received) and of the lesson status timer.
     */
    public static void trace(String msg) {
        logger.i(SUB_TRACE, msg);
    }

    public static void error(String msg) {
        logger.e(SUB_LOG, msg);
    }

    public static void error(String tag, String msg) {
        logger.e(tag, msg);
    }

    public static void error(String msg, Throwable t) {
        logger.e(SUB_LOG, msg + "\n" + Log.getStackTraceString(t));
    }

    public static void logError(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logException(Throwable t) {
        logger.e(SUB_LOG, t);
    }

    public static void logException(String msg, Throwable t) {
        error(msg, t);
    }
}
