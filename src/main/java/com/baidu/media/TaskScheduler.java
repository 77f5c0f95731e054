package com.baidu.media;

/**
 * Main-thread scheduling of Tasks used by the launch screen; same main-thread queue as
 * TaskScheduler2, so TaskScheduler2.cancel also drops tasks posted here.
 */
public final class TaskScheduler {
    private TaskScheduler() {
    }

    public static void postDelayed(Task task, long delayMillis) {
        TaskScheduler2.postDelayed(task, delayMillis);
    }
}
