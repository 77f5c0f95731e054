/*
 * Provides a main-thread Executor and a factory for background thread pools sized from the
 * processor count. getMainExecutor returns one shared executor that posts each task to the main
 * looper. newThreadPool builds a fresh pool on every call.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolHelper {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 5 core threads, and maxPoolSize below gives 9.
     */
    static final int corePoolSize = (cpuCount + 1);
    private static final ThreadPoolHelper instance = new ThreadPoolHelper();
    static final int maxPoolSize = ((cpuCount * 2) + 1);
    private final Executor mainExecutor = new MainThreadExecutor();

    public static class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable command) {
            // A new Handler is created for each task; it only forwards the Runnable to the main
            // looper's queue.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }

    @SuppressLint({"NewApi"})
    public static void allowCoreTimeout(ThreadPoolExecutor threadPool, boolean delayTimeoutMills) {
        threadPool.allowCoreThreadTimeOut(delayTimeoutMills);
    }

    private ThreadPoolHelper() {
    }

    public static Executor getMainExecutor() {
        return instance.mainExecutor;
    }

    public static ExecutorService newThreadPool() {
        // Because allowCoreTimeout is set, idle threads end after one second, core threads
        // included, so a pool with no work holds no threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
        allowCoreTimeout(executor, true);
        return executor;
    }
}
