/*
 * Keeps pending tasks in a priority queue for the executor delegate it extends. Each added task is
 * wrapped in RunnableImpl, ordered by the wrapper's natural ordering, and handed back head first
 * through getAndRemoveItem. Lookups, membership checks and removals wrap the argument the same way
 * and find matching entries through the wrapper's equals.
 */
package com.syronix.router.execute;

import androidx.annotation.GuardedBy;

import com.baidu.media.ExecutorHandle;
import com.baidu.media.TaskExecutor;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 按优先级执行Runnable的执行器代理类
 * @param <N>       Runnable
 * @param <Result>  Callback
 */
public class PriorityExecuteDelegate<N extends PriorityRunnable<N, Result>, Result>
        extends CustomExecuteDelegate<N, Result> {

    @GuardedBy("mLock")
    private final PriorityBlockingQueue<RunnableImpl<N>> mTasks;

    public PriorityExecuteDelegate(TaskExecutor taskExecutor, ExecutorHandle handle) {
        super(taskExecutor, handle);
        mTasks = new PriorityBlockingQueue<RunnableImpl<N>>();
    }

    @Override
    public void addItem(N runnable) {
        RunnableImpl runnableImpl = new RunnableImpl<>(runnable);
        mTasks.remove(runnableImpl);    // 如果任务已存在，则删除并重新排序
        // A priority queue places an element when it is inserted, so removing and re-offering is
        // what lets a changed priority take effect.
        mTasks.offer(runnableImpl); // 添加新任务
    }

    @Override
    public RunnableImpl<N> getAndRemoveItem() {
        // Returns null when nothing is queued; otherwise it returns the head under the wrapper's
        // ordering.
        return mTasks.poll();
    }

    @Override
    public N getItem(N runnable) {
        RunnableImpl runnableImpl = new RunnableImpl<>(runnable);
        for (RunnableImpl item : mTasks) {
            if (item.equals(runnableImpl)) {
                // The queued wrapper's runnable is returned rather than the argument, so the
                // caller gets the instance that is actually waiting.
                return (N) item.mRunnable;
            }
        }
        return null;
    }

    @Override
    public boolean hasItem(N runnable) {
        RunnableImpl runnableImpl = new RunnableImpl<>(runnable);
        return mTasks.contains(runnableImpl);
    }

    @Override
    public boolean removeItem(N runnable) {
        RunnableImpl runnableImpl = new RunnableImpl<>(runnable);
        return mTasks.remove(runnableImpl);
    }
}
