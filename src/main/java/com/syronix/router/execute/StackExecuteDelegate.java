/*
 * Holds pending tasks in a deque used as a stack. Each added task is wrapped in RunnableImpl and
 * pushed on the tail, and getAndRemoveItem pops from that same tail, so the task added last runs
 * first. Lookups and removals wrap the argument the same way and match entries through the
 * wrapper's equals.
 */
package com.syronix.router.execute;

import androidx.annotation.GuardedBy;

import com.baidu.media.ExecutorHandle;
import com.baidu.media.TaskExecutor;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 按栈方式（先进后出）执行Runnable的执行器代理类
 *
 * @param <N>       Runnable
 * @param <Result>  Callback
 */
public class StackExecuteDelegate<N extends PriorityRunnable<N, Result>, Result>
        extends CustomExecuteDelegate<N, Result> {

    @GuardedBy("mLock")
    private final LinkedBlockingDeque<RunnableImpl<N>> mTasks;

    public StackExecuteDelegate(TaskExecutor taskExecutor, ExecutorHandle handle) {
        super(taskExecutor, handle);
        mTasks = new LinkedBlockingDeque<RunnableImpl<N>>();
    }

    @Override
    public void addItem(N runnable) {
        RunnableImpl runnableImpl = new RunnableImpl<>(runnable);
        mTasks.remove(runnableImpl);    // 如果任务已存在，则删除并重新排序
        // Because an equal entry is removed first, re-adding a task moves it to the top of the
        // stack instead of keeping a second copy.
        mTasks.offerLast(runnableImpl); // 添加新任务
    }

    @Override
    public RunnableImpl<N> getAndRemoveItem() {
        // Taking from the tail gives last-in, first-out order, and the call returns null when the
        // deque is empty.
        return mTasks.pollLast();
    }

    @Override
    public N getItem(N runnable) {
        RunnableImpl runnableImpl = new RunnableImpl<>(runnable);
        for (RunnableImpl item : mTasks) {
            if (item.equals(runnableImpl)) {
                // Returns the queued instance, not the probe built from the argument.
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
