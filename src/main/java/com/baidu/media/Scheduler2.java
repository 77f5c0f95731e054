package com.baidu.media;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A task scheduler over a thread pool: runs or submits tasks, cancels a submitted task's future, and
 * tells whether the calling thread is running one of its tasks.
 */
public interface Scheduler2 extends Executor {

    @Override
    void execute(Runnable runnable);

    Future<?> submit(Runnable runnable);

    /** Cancels the future without interrupting a running task; true when it is (already) cancelled. */
    boolean cancelFuture(Future<?> future);

    /** Whether the calling thread is inside one of this scheduler's tasks. */
    boolean isOnCallbackThread();
}
