/*
 * Turns plain executor services into listening executor services. ListeningDecorator passes
 * execute and the shutdown and termination calls to the wrapped service. The scheduled variant
 * wraps each task in a future task and schedules that wrapper on the delegate. It then returns a
 * ScheduledListenableFuture that pairs the task's future, which carries results, with the
 * delegate's ScheduledFuture, which governs delay, ordering and cancellation.
 */
package com.baidu.media;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Utility methods for wrapping {@link ExecutorService} instances as {@link ListeningExecutorService}.
 */
public final class ListeningExecutors {
  /**
   * Returns the shared {@link DirectExecutor} instance.
   */
  public static Executor directExecutor() {
    return DirectExecutor.INSTANCE;
  }

  /**
   * Wraps the given {@link ExecutorService} as a {@link ListeningExecutorService}, returning it
   * unchanged if it already is one.
   */
  public static ListeningExecutorService listeningDecorator(ExecutorService delegate) {
    // The order of checks matters. A service that is already listening is returned as is. The
    // scheduled check comes before the plain wrapper, so the schedule methods stay available.
    return (delegate instanceof ListeningExecutorService)
        ? (ListeningExecutorService) delegate
        : (delegate instanceof ScheduledExecutorService)
        ? new ScheduledListeningDecorator((ScheduledExecutorService) delegate)
        : new ListeningDecorator(delegate);
  }

  public static class ListeningDecorator extends AbstractListeningExecutorService {
    private final ExecutorService delegate;

    ListeningDecorator(ExecutorService delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
      return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
      delegate.execute(command);
    }

    @Override
    public final boolean isShutdown() {
      return delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
      return delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
      delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
      return delegate.shutdownNow();
    }

    @Override
    public final String toString() {
      // Appends the delegate in brackets, for example "Decorator[pool]".
      return super.toString() + "[" + delegate + "]";
    }
  }

  public static final class ScheduledListeningDecorator extends ListeningDecorator
      implements ScheduledExecutorService, ListeningExecutorService {

    /**
     * This field hides the superclass's private delegate so the schedule methods can see it as a
     * ScheduledExecutorService. Both fields hold the same object.
     */
    final ScheduledExecutorService delegate;

    ScheduledListeningDecorator(ScheduledExecutorService delegate) {
      super(delegate);
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public ListenableScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
      // The Runnable is wrapped with a null result, so the returned future completes with null.
      CallableFutureTask<Void> task = CallableFutureTask.createFromRunnable(command, null);
      ScheduledFuture<?> scheduled = delegate.schedule(task, delay, unit);
      return new ScheduledListenableFuture<>(task, scheduled);
    }

    @Override
    public <V> ListenableScheduledFuture<V> schedule(
        Callable<V> callable, long delay, TimeUnit unit) {
      CallableFutureTask<V> task = CallableFutureTask.create(callable);
      ScheduledFuture<?> scheduled = delegate.schedule(task, delay, unit);
      return new ScheduledListenableFuture<>(task, scheduled);
    }

    @Override
    public ListenableScheduledFuture<?> scheduleAtFixedRate(
        Runnable command, long initialDelay, long period, TimeUnit unit) {
      // Periodic tasks use RunnableTaskFuture. Its run never sets a value, so the future never
      // completes normally; it ends only when cancelled or when a run throws.
      RunnableTaskFuture scheduled = new RunnableTaskFuture(command);
      ScheduledFuture<?> schedule =
          delegate.scheduleAtFixedRate(scheduled, initialDelay, period, unit);
      return new ScheduledListenableFuture<>(scheduled, schedule);
    }

    @Override
    public ListenableScheduledFuture<?> scheduleWithFixedDelay(
        Runnable command, long initialDelay, long delay, TimeUnit unit) {
      RunnableTaskFuture scheduled = new RunnableTaskFuture(command);
      ScheduledFuture<?> schedule =
          delegate.scheduleWithFixedDelay(scheduled, initialDelay, delay, unit);
      return new ScheduledListenableFuture<>(scheduled, schedule);
    }

    public static final class ScheduledListenableFuture<V>
        extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V>
        implements ListenableScheduledFuture<V> {
      private final ScheduledFuture<?> scheduledFuture;

      public ScheduledListenableFuture(
          ListenableFuture<V> listenableFuture, ScheduledFuture<?> scheduledFuture) {
        super(listenableFuture);
        this.scheduledFuture = scheduledFuture;
      }

      @Override
      public boolean cancel(boolean mayInterruptIfRunning) {
        // The task's future is cancelled first. The delegate's schedule is cancelled only if that
        // succeeds, which stops further periodic runs.
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        if (cancelled) {
          // Unless it is cancelled, the delegate may continue being scheduled
          scheduledFuture.cancel(mayInterruptIfRunning);
        }
        return cancelled;
      }

      @Override
      public long getDelay(TimeUnit unit) {
        // Delay and ordering come from the delegate's ScheduledFuture, because the task future
        // knows nothing about timing.
        return scheduledFuture.getDelay(unit);
      }

      @Override
      public int compareTo(Delayed other) {
        return scheduledFuture.compareTo(other);
      }
    }

    public static final class RunnableTaskFuture extends AbstractFuture.TrustedFuture<Void>
        implements Runnable {
      private final Runnable runnable;

      public RunnableTaskFuture(Runnable runnable) {
        this.runnable = Preconditions.checkNotNull(runnable);
      }

      @Override
      protected String pendingToString() {
        // Describes the pending future by its wrapped runnable.
        return "task=[" + runnable + "]";
      }

      @Override
      public void run() {
        try {
          runnable.run();
        } catch (Throwable t) {
          // The failure is recorded in the future for listeners and then rethrown, so the
          // scheduler also sees it. A ScheduledExecutorService stops later runs of a periodic task
          // after an exception.
          setException(t);
          throw ThrowableUtils.propagate(t);
        }
      }
    }
  }
}
