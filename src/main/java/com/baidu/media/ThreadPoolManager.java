/*
 * Holds two thread pools behind a lazily created singleton: mainPool for ordinary work, and
 * corePool, whose threads run one step above normal priority. execute submits to mainPool; when it
 * rejects a task, a report with CPU count, pool sizes and a Base64 stack trace is sent at most
 * once per 24 hours, and only if a Context was supplied. executeCore submits to corePool, which
 * drops its oldest queued task rather than rejecting. Both return 1 on acceptance and negative
 * codes otherwise.
 */
package com.baidu.media;

import android.content.Context;
import android.util.Base64;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理
 */
public class ThreadPoolManager {
    public static volatile ThreadPoolManager instance = null;
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 CPUs this is 9; it is corePool's maximum, and the constructor's local of the same
     * name hides it there.
     */
    public static final int maxPoolSize = cpuCount * 2 + 1; // 最大线程数
    /**
     * Static and starting at 0, so the first rejection is always eligible for a report.
     */
    public static long lastReportTime = 0;
    /**
     * Tasks past the core threads wait here; extra threads up to the maximum start only when all
     * 100 slots are full, and AbortPolicy rejects after that.
     */
    public BlockingQueue<Runnable> mainQueue = new LinkedBlockingQueue<>(100);
    /**
     * With only 10 slots, a busy corePool soon grows toward its maximum and then starts discarding
     * its oldest waiting tasks.
     */
    public BlockingQueue<Runnable> coreQueue = new LinkedBlockingQueue<>(10);
    public Context context;
    public ThreadPoolExecutor mainPool;
    public ThreadPoolExecutor corePool;

    /**
     * 双重检锁实现单例
     */
    public static ThreadPoolManager getInstance(Context context) {
        if (instance == null) {
            try {
                // A failure while constructing is swallowed, leaving instance null, which
                // getInstance then returns.
                synchronized (ThreadPoolManager.class) {
                    if (instance == null) {
                        instance = new ThreadPoolManager();
                    }
                }
            } catch (Throwable e) {
            }
        }
        // The first non-null context is kept, and contexts passed by later calls are ignored.
        if (instance != null && instance.context == null && context != null) {
            instance.context = context;
        }
        return instance;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public final String namePrefix;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final int priority;

        public NamedThreadFactory(String name, int priority) {
            this.priority = priority;
            namePrefix = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names count up per factory, e.g. "techain_pool_thread_1", then "_2"; every thread is
            // made non-daemon.
            Thread thread= new Thread(r, namePrefix + threadNumber.getAndIncrement());
            if (thread.isDaemon())
                thread.setDaemon(false);
            thread.setPriority(priority);
            return thread;
        }
    }

    public ThreadPoolManager() {
        // With 2 CPUs: coreNum 4 and max(4, 5) = 5; with 8 CPUs: coreNum 8 and max 17.
        int coreNum = Math.max(4, cpuCount);
        int maxPoolSize = Math.max(coreNum, cpuCount * 2 + 1);

        mainPool = new ThreadPoolExecutor(coreNum, maxPoolSize, 10, TimeUnit.SECONDS,
                mainQueue, new NamedThreadFactory("techain_pool_thread_", Thread.NORM_PRIORITY), new ThreadPoolExecutor.AbortPolicy());
        // DiscardOldestPolicy makes room by dropping the oldest queued task, so executeCore still
        // returns 1 while an earlier task silently disappears.
        corePool = new ThreadPoolExecutor(2, ThreadPoolManager.maxPoolSize, 10,
                TimeUnit.SECONDS, coreQueue, new NamedThreadFactory("techain_pool_core_thread_", Thread.NORM_PRIORITY + 1), new ThreadPoolExecutor.DiscardOldestPolicy());

        // Core threads also exit after 10 idle seconds, so idle pools hold no threads.
        mainPool.allowCoreThreadTimeOut(true);
        corePool.allowCoreThreadTimeOut(true);
    }

    /**
     * 执行任务
     */
    public int execute(Runnable run) {
        try {
            if (mainPool != null) {
                mainPool.execute(run);
                return 1;
            }
        } catch (RejectedExecutionException executionException) {
            //此处应该上报，线程池线程耗尽后
            try {
                // 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, which still fits in an int.
                if (context != null && System.currentTimeMillis() - ThreadPoolManager.lastReportTime >= 1000 * 60 * 60 * 24) {
                HashMap<String, Object> mV = new HashMap<>();
                mV.put("0", cpuCount);
                mV.put("1", mainPool.getCorePoolSize());
                mV.put("2", mainPool.getMaximumPoolSize());
                // Base64.DEFAULT inserts line breaks, so they and any tabs are stripped to keep
                // the value on one line.
                mV.put("3", Base64.encodeToString(StackTraceUtil.getStackTraceString(executionException).getBytes(), Base64.DEFAULT).replace("\n", "").replace("\t", "").replace("\r", ""));
                NetworkUtils2.report(context.getApplicationContext(), "1003147", mV, true);
                    ThreadPoolManager.lastReportTime = System.currentTimeMillis();
                }
            } catch (Throwable e) {
            }
            // -1 is returned for a rejection whether or not a report was sent.
            return -1;
        } catch (Throwable e) {
            return -3;
        }
        // Reached only when mainPool is null.
        return -2;
    }

    public int executeCore(Runnable run) {
        try {
            if (corePool != null) {
                corePool.execute(run);
                return 1;
            }
        } catch (Throwable e) {
            return -3;
        }
        return -2;
    }
}
