/*
 * Forwards scheduling, submission and invocation calls to a delegate ScheduledExecutorService.
 * Each of those methods first asks PatchProxy whether a Robust patch handles the call; if so, the
 * patched result is cast and returned, and the delegate is not called. The lifecycle methods never
 * reach the delegate. shutdown does nothing, shutdownNow returns an empty list, and the status
 * queries always answer false. As a result, code that holds only this wrapper cannot stop the
 * underlying executor or observe its termination.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ScheduledExecutorWrapper implements ScheduledExecutorService {
    /**
     * A static hook shared by every instance and passed to PatchProxy in each guarded method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All scheduling, submission, invocation and execute calls end on this executor. Shutdown and
     * termination calls never reach it.
     */
    private final ScheduledExecutorService delegate;

    /**
     * The constructor is package-private, so only this package can create a wrapper. The delegate
     * is stored without a null check, so a null delegate throws NullPointerException on the first
     * unpatched forwarded call.
     */
    ScheduledExecutorWrapper(ScheduledExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        // The delay is boxed into the argument array so that a patch receives all three arguments.
        // Any patched result is cast to ScheduledFuture.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{command, new Long(delay), unit}, this, changeQuickRedirect, false, 43882, new Class[]{Runnable.class, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        if (result.isSupported) {
            return (ScheduledFuture) result.result;
        }
        // With no patch, the call goes straight to the delegate, which owns the timing and the
        // returned future.
        return this.delegate.schedule(command, delay, unit);
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        // This follows the same guard-then-forward flow as the Runnable overload, and the
        // callable's result type carries through to the returned future.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callable, new Long(delay), unit}, this, changeQuickRedirect, false, 43883, new Class[]{Callable.class, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        if (result.isSupported) {
            return (ScheduledFuture) result.result;
        }
        return this.delegate.schedule(callable, delay, unit);
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Both long arguments are boxed before the array is built. Reading the redirect into a
        // local gives PatchProxy the same value as passing the field directly.
        Object[] args = {command, new Long(initialDelay), new Long(period), unit};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 43884, new Class[]{Runnable.class, Long.TYPE, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        if (result.isSupported) {
            return (ScheduledFuture) result.result;
        }
        // The initial delay, period and unit are passed unchanged. The delegate decides what
        // happens when a run throws or takes longer than the period.
        return this.delegate.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        Object[] args = {command, new Long(initialDelay), new Long(delay), unit};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 43885, new Class[]{Runnable.class, Long.TYPE, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        if (result.isSupported) {
            return (ScheduledFuture) result.result;
        }
        // Here the delay is measured from the end of one run to the start of the next, not between
        // start times; that behavior comes entirely from the delegate.
        return this.delegate.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    /**
     * The body is empty and skips the patch check, so the delegate keeps running and keeps
     * accepting tasks after this call.
     */
    @Override // java.util.concurrent.ExecutorService
    public void shutdown() {
    }

    @Override // java.util.concurrent.ExecutorService
    public List<Runnable> shutdownNow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43886, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Unless patched, this returns a new empty list without touching the delegate, so no
        // queued tasks are cancelled or reported.
        return new ArrayList();
    }

    /**
     * Always returns false, even after shutdown or shutdownNow, since neither of those stops the
     * delegate.
     */
    @Override // java.util.concurrent.ExecutorService
    public boolean isShutdown() {
        return false;
    }

    /**
     * Always returns false as well, so a caller polling for termination never sees true.
     */
    @Override // java.util.concurrent.ExecutorService
    public boolean isTerminated() {
        return false;
    }

    /**
     * Returns false at once without waiting or asking the delegate, so every wait looks like a
     * timeout and InterruptedException is never thrown.
     */
    @Override // java.util.concurrent.ExecutorService
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return false;
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> Future<T> submit(Callable<T> task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 43887, new Class[]{Callable.class}, Future.class);
        if (result.isSupported) {
            return (Future) result.result;
        }
        // The delegate's future carries either the callable's result or the exception the callable
        // threw.
        return this.delegate.submit(task);
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> Future<T> submit(Runnable task, T value) {
        // The given value becomes the future's result when the runnable finishes normally, and a
        // patch receives both the task and the value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task, value}, this, changeQuickRedirect, false, 43888, new Class[]{Runnable.class, Object.class}, Future.class);
        if (result.isSupported) {
            return (Future) result.result;
        }
        return this.delegate.submit(task, value);
    }

    @Override // java.util.concurrent.ExecutorService
    public Future<?> submit(Runnable task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 43889, new Class[]{Runnable.class}, Future.class);
        if (result.isSupported) {
            return (Future) result.result;
        }
        // For a plain Runnable, the delegate's future yields null once the task completes.
        return this.delegate.submit(task);
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false, 43890, new Class[]{Collection.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Forwarded unchanged. The delegate blocks until every task finishes and returns the
        // futures in the collection's iteration order.
        return this.delegate.invokeAll(tasks);
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        Object[] args = {tasks, new Long(timeout), unit};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 43891, new Class[]{Collection.class, Long.TYPE, TimeUnit.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // With a timeout, the delegate cancels any tasks still running when time runs out, and the
        // list still holds one future per task.
        return this.delegate.invokeAll(tasks, timeout, unit);
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws ExecutionException, InterruptedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false, 43892, new Class[]{Collection.class}, Object.class);
        if (result.isSupported) {
            // The patched result is cast to T without a check, so a patch that returns the wrong
            // type fails at the caller's use of the value.
            return (T) result.result;
        }
        return this.delegate.invokeAny(tasks);
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws TimeoutException, ExecutionException, InterruptedException {
        Object[] args = {tasks, new Long(timeout), unit};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 43893, new Class[]{Collection.class, Long.TYPE, TimeUnit.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // The delegate returns the result of one task that completes successfully, and throws
        // TimeoutException if none does so within the timeout.
        return this.delegate.invokeAny(tasks, timeout, unit);
    }

    @Override // java.util.concurrent.Executor
    public void execute(Runnable command) {
        // execute returns nothing, so a supported patch replaces the call entirely. The command
        // reaches the delegate only when no patch applies.
        if (!PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 43894, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            this.delegate.execute(command);
        }
    }
}
