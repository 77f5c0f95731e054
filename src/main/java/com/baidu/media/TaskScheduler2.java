package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs Tasks on the main thread (now, or after a delay, cancellable) or in the background, and
 * runs two-step works whose work() result is handed to post() on the main thread.
 */
public final class TaskScheduler2 {
    private static final String TAG = "TaskScheduler2";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Ordinary background work: a bounded pool with a queue. */
    private static final ExecutorService BACKGROUND = newPool("task-bg", 4, new LinkedBlockingQueue<Runnable>());
    /** Short urgent work: never queued behind other work, a thread is started when all are busy. */
    private static final ExecutorService RAPID = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), factory("task-rapid"));

    private TaskScheduler2() {
    }

    private static ExecutorService newPool(String name, int size, LinkedBlockingQueue<Runnable> queue) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS, queue, factory(name));
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    /** Base of the two-step works: work() runs in the background, post(result) on the main thread. */
    public abstract static class AsyncWork<T> {
        public abstract T work();

        public abstract void post(T result);
    }

    public abstract static class Task<T> extends AsyncWork<T> {
    }

    public abstract static class BackgroundTask<T> extends AsyncWork<T> {
    }

    public abstract static class Worker<T> extends AsyncWork<T> {
    }

    public abstract static class RapidWork<T> extends AsyncWork<T> {
    }

    // ------------------------------------------------------------ main thread

    /** Runs the task on the main thread (right away when already there). */
    public static void post(com.baidu.media.Task task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Runs the task on the main thread after delayMillis; cancel(task) drops it. */
    public static void postDelayed(com.baidu.media.Task task, long delayMillis) {
        if (task != null) {
            MAIN.postDelayed(task, delayMillis);
        }
    }

    public static void schedule(com.baidu.media.Task task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void runDelayed(com.baidu.media.Task task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /** Drops a delayed task that has not run yet. */
    public static void cancel(com.baidu.media.Task task) {
        if (task != null) {
            MAIN.removeCallbacks(task);
        }
    }

    // ------------------------------------------------------------ background

    /** Runs the task on a background thread. */
    public static void execute(final com.baidu.media.Task task) {
        if (task == null) {
            return;
        }
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.work();
                } catch (Throwable t) {
                    Log.e(TAG, "background task failed", t);
                }
            }
        });
    }

    /** Runs work in the background, then callback on the main thread once work has finished. */
    public static void executeWithCallback(final com.baidu.media.Task work, final com.baidu.media.Task callback) {
        if (work == null) {
            return;
        }
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work.work();
                } catch (Throwable t) {
                    Log.e(TAG, "background task failed", t);
                }
                if (callback != null) {
                    MAIN.post(callback);
                }
            }
        });
    }

    /** work() in the background, post(result) on the main thread. */
    public static <T> void execute(AsyncWork<T> work) {
        run(BACKGROUND, work);
    }

    public static <T> void runAsync(Worker<T> work) {
        run(BACKGROUND, work);
    }

    /** Like execute, on the pool that never queues. */
    public static <T> void doRapidWork(RapidWork<T> work) {
        run(RAPID, work);
    }

    private static <T> void run(ExecutorService executor, final AsyncWork<T> work) {
        if (work == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = work.work();
                } catch (Throwable t) {
                    Log.e(TAG, "work failed", t);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        work.post(result);
                    }
                });
            }
        });
    }
}
