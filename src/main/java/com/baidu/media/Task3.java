/*
 * A single-assignment asynchronous result: a task ends at most once, as a result, an error or a
 * cancellation, and whichever trySet call comes first wins. Callers chain work with continueWith
 * or continueWithTask; if the task is still pending the continuation is queued under the lock,
 * otherwise it is dispatched at once. Each dispatch runs on the given executor and settles a new
 * task through a TaskCompletionSource. On completion the queued continuations run while the lock
 * is held, and waitForCompletion blocks on that same lock until notified.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class Task3<TResult> {
    public static final ExecutorService BACKGROUND_EXECUTOR = TaskExecutors.background();
    private static final Executor IMMEDIATE_EXECUTOR = TaskExecutors.immediate();
    public static final Executor UI_EXECUTOR = ThreadPoolHelper.getMainExecutor();
    /**
     * Pre-completed shared tasks; a null argument fits only the result constructor, so NULL_TASK
     * finishes with a null result.
     */
    private static Task3<?> NULL_TASK = new Task3<>(null);
    private static Task3<Boolean> TRUE_TASK = new Task3<>(Boolean.TRUE);
    private static Task3<Boolean> FALSE_TASK = new Task3<>(Boolean.FALSE);
    /**
     * The primitive true picks the boolean constructor without boxing, so this task starts
     * cancelled, whereas the Boolean objects above go to the result constructor.
     */
    private static Task3<?> CANCELLED_TASK = new Task3<>(true);
    private boolean cancelled;
    private boolean completed;
    /**
     * Pending continuations; set to null once they have run, which holds because both continueWith
     * methods check completion under the same lock before adding.
     */
    private List<Continuation<TResult, Void>> continuations;
    private Exception error;
    /**
     * Set when getError returns a non-null error, reset when an error is stored.
     */
    private boolean errorObserved;
    private final Object lock;
    private UnsupportedStub pendingCancel;
    private TResult result;

    /**
     * Leaves the task pending until one of the trySet methods completes it.
     */
    Task3() {
        this.lock = new Object();
        this.continuations = new ArrayList();
    }

    public static <TResult> Task3<TResult> call(final Callable<TResult> callable, Executor executor, final CancellationToken cancellationToken) {
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The token is checked when the runnable runs, not when it is submitted, so a
                    // cancel requested between the two still yields a cancelled task.
                    if (cancellationToken == null || !cancellationToken.isCancellationRequested()) {
                        try {
                            taskCompletionSource.setResult(callable.call());
                        } catch (CancellationException e) {
                            taskCompletionSource.setCancelled();
                        } catch (Exception e2) {
                            taskCompletionSource.setError(e2);
                        }
                    } else {
                        taskCompletionSource.setCancelled();
                    }
                }
            });
        } catch (Exception e) {
            // If the executor refuses the work, the returned task is already faulted with the
            // wrapped exception and the callable never runs.
            taskCompletionSource.setError(new WrappedException(e));
        }
        return taskCompletionSource.getTask();
    }

    /**
     * Uses IMMEDIATE_EXECUTOR and no token, so the work cannot be cancelled through a token.
     */
    public static <TResult> Task3<TResult> callImmediate(Callable<TResult> callable) {
        return call(callable, IMMEDIATE_EXECUTOR, null);
    }

    /**
     * Settles the new task with the continuation's return value, applying the same token and
     * exception rules as call.
     */
    private static <TContinuationResult, TResult> void runContinuation(final TaskCompletionSource<TContinuationResult> taskCompletionSource, final Continuation<TResult, TContinuationResult> continuation, final Task3<TResult> task, Executor executor, final CancellationToken cancellationToken) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                        taskCompletionSource.setCancelled();
                        return;
                    }
                    try {
                        taskCompletionSource.setResult(continuation.then(task));
                    } catch (CancellationException e) {
                        taskCompletionSource.setCancelled();
                    } catch (Exception e2) {
                        taskCompletionSource.setError(e2);
                    }
                }
            });
        } catch (Exception e) {
            taskCompletionSource.setError(new WrappedException(e));
        }
    }

    private static <TContinuationResult, TResult> void runTaskContinuation(final TaskCompletionSource<TContinuationResult> taskCompletionSource, final Continuation<TResult, Task3<TContinuationResult>> continuation, final Task3<TResult> task, Executor executor, final CancellationToken cancellationToken) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                        taskCompletionSource.setCancelled();
                        return;
                    }
                    try {
                        // A continuation that returns null yields a null result; otherwise the new
                        // task mirrors the returned task's outcome once that one completes.
                        Task3<TContinuationResult> task3 = (Task3) continuation.then(task);
                        if (task3 == null) {
                            taskCompletionSource.setResult(null);
                        } else {
                            // forward the outcome of the returned task once it finishes
                            task3.continueWithInline(new Continuation<TContinuationResult, Void>() {
                                @Override
                                public Void then(Task3<TContinuationResult> task) {
                                    // The token is checked again at forwarding time, so a cancel
                                    // requested while the inner task ran wins over its result.
                                    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                                        taskCompletionSource.setCancelled();
                                    } else if (task.isCancelled()) {
                                        taskCompletionSource.setCancelled();
                                    } else if (task.isFaulted()) {
                                        taskCompletionSource.setError(task.getError());
                                    } else {
                                        taskCompletionSource.setResult(task.getResult());
                                    }
                                    return null;
                                }
                            });
                        }
                    } catch (CancellationException e) {
                        taskCompletionSource.setCancelled();
                    } catch (Exception e2) {
                        taskCompletionSource.setError(e2);
                    }
                }
            });
        } catch (Exception e) {
            taskCompletionSource.setError(new WrappedException(e));
        }
    }

    private void runContinuations() {
        synchronized (this.lock) {
            // Runs each queued continuation on the completing thread while holding the lock; every
            // queued continuation only hands its work to an executor.
            for (Continuation<TResult, Void> continuation : this.continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            this.continuations = null;
        }
    }

    public static ExceptionHandler getExceptionHandler() {
        return null;
    }

    public static <TResult> Task3<TResult> callOn(Callable<TResult> callable, Executor executor) {
        return call(callable, executor, null);
    }

    /**
     * Shorthand for continueWith on IMMEDIATE_EXECUTOR with no token; runTaskContinuation uses it
     * to forward an inner task's outcome.
     */
    public <TContinuationResult> Task3<TContinuationResult> continueWithInline(Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(continuation, IMMEDIATE_EXECUTOR, null);
    }

    public <TContinuationResult> Task3<TContinuationResult> continueWithTaskInline(Continuation<TResult, Task3<TContinuationResult>> continuation) {
        return continueWithTask(continuation, IMMEDIATE_EXECUTOR, null);
    }

    public <TContinuationResult> Task3<TContinuationResult> continueWithTask(final Continuation<TResult, Task3<TContinuationResult>> continuation, final Executor executor, final CancellationToken cancellationToken) {
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        boolean isCompleted;
        // Checking completion and queuing happen under one lock, so a completion cannot slip
        // between them and lose the continuation.
        synchronized (this.lock) {
            isCompleted = isCompleted();
            if (!isCompleted) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task3<TResult> task) {
                        Task3.runTaskContinuation(taskCompletionSource, continuation, task, executor, cancellationToken);
                        return null;
                    }
                });
            }
        }
        // An already finished task is dispatched here, outside the lock.
        if (isCompleted) {
            runTaskContinuation(taskCompletionSource, continuation, this, executor, cancellationToken);
        }
        return taskCompletionSource.getTask();
    }

    /**
     * Same queue-or-dispatch pattern as continueWithTask, but the continuation's return value
     * becomes the new task's result directly.
     */
    public <TContinuationResult> Task3<TContinuationResult> continueWith(final Continuation<TResult, TContinuationResult> continuation, final Executor executor, final CancellationToken cancellationToken) {
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        boolean isCompleted;
        synchronized (this.lock) {
            isCompleted = isCompleted();
            if (!isCompleted) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task3<TResult> task) {
                        Task3.runContinuation(taskCompletionSource, continuation, task, executor, cancellationToken);
                        return null;
                    }
                });
            }
        }
        if (isCompleted) {
            runContinuation(taskCompletionSource, continuation, this, executor, cancellationToken);
        }
        return taskCompletionSource.getTask();
    }

    /**
     * Returns true only for the call that completes the task; any later trySetResult,
     * trySetCancelled or trySetError returns false and changes nothing.
     */
    boolean trySetResult(TResult tresult) {
        boolean z = false;
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.result = tresult;
                // Waiting threads wake only after this block releases the lock, that is, after the
                // continuations have run.
                this.lock.notifyAll();
                runContinuations();
                z = true;
            }
        }
        return z;
    }

    public boolean isCompleted() {
        boolean z;
        synchronized (this.lock) {
            z = this.completed;
        }
        return z;
    }

    public boolean isCancelled() {
        boolean z;
        synchronized (this.lock) {
            z = this.cancelled;
        }
        return z;
    }

    /**
     * Cancelled tasks keep result and error null; as with trySetResult, only the first completion
     * succeeds.
     */
    boolean trySetCancelled() {
        boolean z = false;
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.cancelled = true;
                this.lock.notifyAll();
                runContinuations();
                z = true;
            }
        }
        return z;
    }

    /**
     * Null both for a task completed with null and for one that is pending, cancelled or faulted;
     * check the state first.
     */
    public TResult getResult() {
        TResult tresult;
        synchronized (this.lock) {
            tresult = this.result;
        }
        return tresult;
    }

    /**
     * Reading a stored error marks it observed, so a continuation calling getError or isFaulted
     * during trySetError counts as observing it.
     */
    public Exception getError() {
        Exception exc;
        synchronized (this.lock) {
            if (this.error != null) {
                this.errorObserved = true;
            }
            exc = this.error;
        }
        return exc;
    }

    /**
     * Goes through getError, so asking whether a task faulted also marks its error observed.
     */
    public boolean isFaulted() {
        boolean z;
        synchronized (this.lock) {
            z = getError() != null;
        }
        return z;
    }

    /**
     * Stores the error and runs continuations in the same locked block, so they see a faulted
     * task.
     */
    boolean trySetError(Exception exc) {
        boolean z = false;
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.error = exc;
                this.errorObserved = false;
                this.lock.notifyAll();
                runContinuations();
                if (!this.errorObserved) {
                    getExceptionHandler();
                }
                z = true;
            }
        }
        return z;
    }

    /**
     * Loops on isCompleted so a spurious wakeup does not end the wait early; the lock is
     * reentrant, so isCompleted can take it again here.
     */
    public void waitForCompletion() throws InterruptedException {
        synchronized (this.lock) {
            while (!isCompleted()) {
                this.lock.wait();
            }
        }
    }

    /**
     * Builds a finished task: true makes it cancelled, false gives it a null result.
     */
    private Task3(boolean z) {
        this.lock = new Object();
        this.continuations = new ArrayList();
        if (z) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    /**
     * Builds a task already completed with the given value.
     */
    private Task3(TResult tresult) {
        this.lock = new Object();
        this.continuations = new ArrayList();
        trySetResult(tresult);
    }

    public interface ExceptionHandler {
    }
}
