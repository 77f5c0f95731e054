package com.syronix.router.execute;

import com.baidu.media.ExecutorHandle;
import com.baidu.media.TaskExecutor;

/**
 * Base of the executor delegates that keep their own task container (stack, priority queue):
 * tasks are stored by the subclass and drained one at a time on the handle, each run on the
 * task executor.
 *
 * @param <N>      Runnable
 * @param <Result> Callback
 */
public abstract class CustomExecuteDelegate<N extends PriorityRunnable<N, Result>, Result> {

    protected final Object mLock = new Object();
    private final TaskExecutor mTaskExecutor;
    private final ExecutorHandle mHandle;

    public CustomExecuteDelegate(TaskExecutor taskExecutor, ExecutorHandle handle) {
        mTaskExecutor = taskExecutor;
        mHandle = handle;
    }

    /** Stores the task and schedules a drain of the container. */
    public void execute(N runnable) {
        synchronized (mLock) {
            addItem(runnable);
        }
        mHandle.execute(this::runNext);
    }

    /** Takes the next task in the subclass's order and hands it to the task executor. */
    private void runNext() {
        RunnableImpl<N> next;
        synchronized (mLock) {
            next = getAndRemoveItem();
        }
        if (next != null) {
            mTaskExecutor.execute(next);
        }
    }

    public abstract void addItem(N runnable);

    public abstract RunnableImpl<N> getAndRemoveItem();

    public abstract N getItem(N runnable);

    public abstract boolean hasItem(N runnable);

    public abstract boolean removeItem(N runnable);
}
