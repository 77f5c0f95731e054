package com.baidu.media;

/**
 * Shared loggers of the live process (its liveness checks and kills), tagged by area.
 */
public final class LiveLoggers {
    /** Logger of the live process keeper: liveness traversals and kill attempts. */
    public static final TaggedLogger processLogger = new TaggedLogger("live_process", true);

    private LiveLoggers() {
    }
}
