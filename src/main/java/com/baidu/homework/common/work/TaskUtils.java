package com.baidu.homework.common.work;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs short work off the main thread (doRapidWork) and posts work to the main thread
 * (postOnMain). An AsyncWorker computes its result in the background and receives it in post on
 * the main thread.
 */
public class TaskUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final ExecutorService RAPID_EXECUTOR;

    static {
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        ThreadPoolExecutor executor = new ThreadPoolExecutor(cores, cores, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "TaskUtils-rapid-" + count.incrementAndGet());
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Idle threads end after 30 s, so an idle app keeps no worker threads.
        executor.allowCoreThreadTimeOut(true);
        RAPID_EXECUTOR = executor;
    }

    /** Background work whose result is handed to post on the main thread. */
    public static abstract class AsyncWorker<T> {
        public abstract T work();

        public abstract void post(T result);
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /** Runs the worker on a background thread. */
    public static void doRapidWork(Worker worker) {
        if (worker != null) {
            RAPID_EXECUTOR.execute(worker);
        }
    }

    /** Runs work() on a background thread, then post(result) on the main thread. */
    public static <T> void doRapidWork(final AsyncWorker<T> worker) {
        if (worker == null) {
            return;
        }
        RAPID_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result = worker.work();
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        worker.post(result);
                    }
                });
            }
        });
    }

    /** Runs work on a background thread and, once it is done, post on the main thread. */
    public static void doRapidWorkAndPost(final Worker work, final Worker post) {
        RAPID_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (work != null) {
                    work.run();
                }
                if (post != null) {
                    MAIN_HANDLER.post(post);
                }
            }
        });
    }

    public static void postOnMain(Worker worker) {
        if (worker != null) {
            MAIN_HANDLER.post(worker);
        }
    }

    public static void postOnMain(Worker worker, long delayMillis) {
        if (worker != null) {
            MAIN_HANDLER.postDelayed(worker, delayMillis);
        }
    }

    /** Cancels a worker posted with postOnMain that has not run yet. */
    public static void removePostedWork(Worker worker) {
        if (worker != null) {
            MAIN_HANDLER.removeCallbacks(worker);
        }
    }
}
