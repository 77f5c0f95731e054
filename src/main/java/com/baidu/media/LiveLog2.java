package com.baidu.media;

/**
 * Log of the live signal layer (long connection, signal files, signal dispatch and the
 * interactive questions they carry). One TaggedLogger tagged "signal" serves every caller, through
 * the shared fields or the static helpers, where the caller's tag becomes the sub-tag.
 */
public class LiveLog2 {
    public static final TaggedLogger logger = new TaggedLogger("signal", true);
    /** Same logger as {@link #logger}, under the names other callers use. */
    public static final TaggedLogger LOGGER = logger;
    public static final TaggedLogger defaultLogger = logger;

    private LiveLog2() {
    }

    public static void d(String tag, String msg) {
        logger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logger.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        logger.i(tag, msg);
    }

    /** Signal file and timing problems found while reading recorded signals. */
    public static void addParams(String tag, String msg) {
        logger.w(tag, msg);
    }
}
