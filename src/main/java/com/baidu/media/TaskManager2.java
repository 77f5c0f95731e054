/*
 * Operations for tracking ImageRequest objects: checking whether a request is held or queued,
 * enqueueing, pausing and cancelling, plus a status for each task.
 */
package com.baidu.media;

public interface TaskManager2 {

    /**
     * isComplete is true only for SUCCESS and FAILED; RUNNING, PAUSED and CLEARED count as
     * unfinished.
     */
    enum TaskStatus {
        RUNNING(false),
        PAUSED(false),
        CLEARED(false),
        SUCCESS(true),
        FAILED(true);
        private final boolean isComplete;

        TaskStatus(boolean z) {
            this.isComplete = z;
        }

        boolean isComplete() {
            return this.isComplete;
        }
    }

    boolean contains(ImageRequest request);

    void pause2(ImageRequest request);

    boolean isRunning3();

    boolean isQueued(ImageRequest request);

    void cancel(ImageRequest request);

    boolean enqueue(ImageRequest request);
}
