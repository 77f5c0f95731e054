/*
 * Wraps a Callable as a future that can also be run as a Runnable. run() hands execution to an
 * inner CallableTask, which passes the callable's value or thrown error into this future through
 * setResult or setFailure. The task field is cleared after a run and after completion, so
 * pendingToString shows the callable only while the task is still held. afterDone asks the running
 * task to interrupt itself when wasInterrupted() reports true.
 */
package com.baidu.media;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

public class CallableFutureTask<V> extends FutureSupport.AbstractFuture<V> implements RunnableFuture<V> {
    /**
     * Volatile so run, afterDone and pendingToString see the latest reference; it becomes null
     * once the task has run or the future has finished.
     */
    private volatile InterruptibleTask<?> task;

    /**
     * Bridges the inner task's outcome callbacks to the enclosing future, and isOuterDone lets the
     * task check whether that future already completed.
     */
    public final class CallableTask extends InterruptibleTask<V> {
        private final Callable<V> callable;

        CallableTask(Callable<V> callable) {
            this.callable = Preconditions.checkNotNull(callable);
        }

        @Override
        final boolean isOuterDone() {
            return CallableFutureTask.this.isDone();
        }

        @Override
        void set(V v) {
            CallableFutureTask.this.setResult(v);
        }

        @Override
        void setException(Throwable th) {
            CallableFutureTask.this.setFailure(th);
        }

        @Override
        V runCallable() throws Exception {
            return this.callable.call();
        }

        @Override
        String describe() {
            return this.callable.toString();
        }
    }

    static <V> CallableFutureTask<V> create(Callable<V> callable) {
        return new CallableFutureTask<>(callable);
    }

    static <V> CallableFutureTask<V> createFromRunnable(Runnable runnable, V v) {
        // Executors.callable runs the runnable and then returns v, so passing null gives a task
        // whose result is null.
        return new CallableFutureTask<>(Executors.callable(runnable, v));
    }

    CallableFutureTask(Callable<V> callable) {
        this.task = new CallableTask(callable);
    }

    @Override
    public void run() {
        // The volatile field is read once, so a clear by afterDone cannot null it between the
        // check and the call.
        InterruptibleTask<?> interruptibleTask = this.task;
        if (interruptibleTask != null) {
            interruptibleTask.run();
        }
        // Dropping the task after one run means a second run() finds null and does nothing.
        this.task = null;
    }

    @Override
    protected String pendingToString() {
        InterruptibleTask<?> interruptibleTask = this.task;
        if (interruptibleTask != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("task=[");
            stringBuilder.append(interruptibleTask);
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
        return super.pendingToString();
    }

    @Override
    protected void afterDone() {
        super.afterDone();
        // Only interruption-style completion reaches into the running task; any other completion
        // just drops the reference.
        if (wasInterrupted()) {
            InterruptibleTask<?> interruptibleTask = this.task;
            if (interruptibleTask != null) {
                interruptibleTask.interruptTask();
            }
        }
        this.task = null;
    }
}
