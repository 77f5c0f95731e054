package com.baidu.homework.activity.index;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.common.work.Worker;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the home page's start-up work in batches after fixed delays (e.g. 100 ms, 3000 ms,
 * 10000 ms). Batches are collected with addTasks, posted to the main thread by start, and
 * cancel drops every batch that has not run yet so no worker touches a destroyed page.
 */
public class DelayTaskScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Batch> batches = new ArrayList<Batch>();
    private boolean cancelled;

    private static final class Batch implements Runnable {
        final long delayMillis;
        final Worker[] workers;

        Batch(long delayMillis, Worker[] workers) {
            this.delayMillis = delayMillis;
            this.workers = workers;
        }

        @Override
        public void run() {
            for (Worker worker : workers) {
                if (worker != null) {
                    worker.run();
                }
            }
        }
    }

    /** Adds workers that run together, in order, delayMillis after start. */
    public void addTasks(long delayMillis, Worker... workers) {
        if (workers == null || workers.length == 0) {
            return;
        }
        Batch batch = new Batch(Math.max(0, delayMillis), workers);
        batches.add(batch);
    }

    /** Posts every batch added so far; batches added after start are posted by the next start. */
    public void start() {
        if (cancelled) {
            return;
        }
        for (Batch batch : batches) {
            handler.postDelayed(batch, batch.delayMillis);
        }
        batches.clear();
    }

    /** Removes the batches not yet run; later start calls do nothing. */
    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
        batches.clear();
    }
}
