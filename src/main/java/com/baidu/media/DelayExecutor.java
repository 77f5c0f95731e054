package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task once after a delay and lets a pending run be dropped again (the heartbeat timer's
 * scheduler). {@link Main} runs the tasks on the main thread; ExecutorPools.getMain() hands it out.
 */
public interface DelayExecutor {

    /** Runs {@code task} once after {@code delayMillis}. */
    boolean postDelayed(Runnable task, long delayMillis);

    /** Drops pending runs of {@code task} that have not started yet. */
    void remove(Runnable task);

    /** Main-thread implementation backed by a Handler on the main Looper. */
    final class Main implements DelayExecutor {
        static final Main INSTANCE = new Main();

        private final Handler handler = new Handler(Looper.getMainLooper());

        private Main() {
        }

        @Override
        public boolean postDelayed(Runnable task, long delayMillis) {
            return handler.postDelayed(task, Math.max(0L, delayMillis));
        }

        @Override
        public void remove(Runnable task) {
            handler.removeCallbacks(task);
        }
    }
}
