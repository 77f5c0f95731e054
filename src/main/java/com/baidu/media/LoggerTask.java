package com.baidu.media;

/**
 * One named, timed logging task of LoggerManager: the clock starts when the task is created, and
 * end() stops it (once) and logs how long the task ran.
 */
public class LoggerTask {
    private static final TaggedLogger logger = new TaggedLogger("LoggerUtil", true);

    private final String name;
    private final long startTime;
    private long endTime = 0;

    public LoggerTask(String name) {
        this.name = name;
        this.startTime = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    /** Ends the task; a second call keeps the first end time and logs nothing. */
    public void end() {
        if (endTime != 0) {
            return;
        }
        endTime = System.currentTimeMillis();
        logger.i("task", name + " duration = " + (endTime - startTime) + "ms");
    }
}
