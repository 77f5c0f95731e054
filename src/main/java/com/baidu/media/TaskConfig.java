package com.baidu.media;

/**
 * The offline-download batch a thread pool works through: it hands out the next task, keeps the
 * status of each task, knows the batch size and each task's position for progress reporting, and
 * is told when its queue has run dry.
 */
public interface TaskConfig {
    /** True when no task is waiting. */
    boolean isEmpty();

    /** The next waiting task, or null. */
    DownloadTaskRunnable nextTask();

    /** No more tasks could be taken from the queue. */
    void onQueueDrained();

    /** Status change decided by the pool (e.g. DOWNING when a task is started). */
    void updateTaskStatus(DownloadTaskRunnable task, DownloadStatus status);

    /** Status change reported by the task itself (complete, failed, unzip failed...). */
    void updateState(DownloadTaskRunnable task, DownloadStatus status);

    /** Position of the current task in the batch, for progress. */
    int getIndex();

    /** Number of tasks in the batch. */
    int getTotal();
}
