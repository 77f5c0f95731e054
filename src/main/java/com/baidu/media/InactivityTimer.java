package com.baidu.media;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes an activity after a period of inactivity.
 */
public final class InactivityTimer {

    /** Factory to generate needed threads. */
    public static final class DaemonThreadFactory implements
        ThreadFactory {

        private DaemonThreadFactory() {}

        /**
         * Daemon threads, so a pending timeout never keeps the process alive.
         */
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }
    }

    /** The activity to finish. */
    private final Activity activity;
    /** Schedules the task for the timer. */
    private final ScheduledExecutorService executor =
        Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    /** Represents the scheduled finish activity task for the timer. */
    private ScheduledFuture<?> timeoutFuture = null;

    /**
     * Constructs an instance with the given activity.
     *
     * @param activity the activity to finish
     */
    public InactivityTimer(final Activity activity) {
        // The countdown starts as soon as the timer is constructed.
        this.activity = activity;
        resetTimeout();
    }

    /** Cancels the pending task to finish the activity. */
    private void cancelTimeout() {
        Future<?> future = timeoutFuture;
        if (future != null) {
            // Passing true interrupts the finish task if it is already running.
            future.cancel(true);
            timeoutFuture = null;
        }
    }

    /** Cancels the pending task and shut down the executor service. */
    public void shutdown() {
        cancelTimeout();
        // After shutdown, resetTimeout is rejected by the executor and throws
        // RejectedExecutionException.
        executor.shutdown();
    }

    /** Starts a timer to finish the activity. */
    public void resetTimeout() {
        // there must be one and only one pending finish activity task
        cancelTimeout();
        // 300 seconds is five minutes without a reset before the activity is finished.
        timeoutFuture = executor.schedule(new FinishActivityListener(activity),
                300L,
                TimeUnit.SECONDS);
    }
}
