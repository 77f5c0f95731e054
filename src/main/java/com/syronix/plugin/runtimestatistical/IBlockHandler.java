package com.syronix.plugin.runtimestatistical;

/**
 * Receives the main-thread blocks that {@link BlockManager} detects: a message of the main looper
 * that ran longer than {@link #getBlockThresholdMillis()}.
 */
public interface IBlockHandler {

    /** A main-thread message taking at least this long is reported as a block. */
    long getBlockThresholdMillis();

    /**
     * Called on the watchdog thread while the main thread is still blocked.
     *
     * @param costMillis how long the current main-thread message has run so far
     * @param stackTrace the main thread's stack at that moment
     */
    void onBlock(long costMillis, StackTraceElement[] stackTrace);

    /** Called on the main thread when a blocking message has finished, with its full duration. */
    void onBlockFinished(long costMillis);

    /** Writes the recorded blocks to the log. */
    void dump();

    /** Forgets the recorded blocks. */
    void clear();
}
