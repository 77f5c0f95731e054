/*
 * Thread pool for download tasks, built lazily as one shared instance. Its core and maximum sizes
 * come from DownloadManager2, its queue holds at most 64 tasks, and DownloadThreadFactory creates
 * its threads. A rejected task is logged and dropped. A task that ends with an escaped throwable
 * is logged with its stack trace. releaseService shuts the pool down and clears the instance, so
 * the next getInstance builds a new pool. The static methods and hooks ask PatchProxy first and
 * defer to a patch when it handles the call.
 */
package com.baidu.media;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadExecutor extends ThreadPoolExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field is volatile so that a thread reading it outside the lock in getInstance sees a
     * fully constructed pool.
     */
    private static volatile DownloadExecutor instance;

    public DownloadExecutor(int core, int max, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory) {
        // The rejection handler only logs, so the caller gets no exception. Rejection happens
        // after shutdown, or when the queue is full and all threads are busy: with a maximum of 3
        // threads, 3 running plus 64 queued tasks are accepted and the 68th is rejected.
        super(core, max, keepAliveTime, unit, workQueue, threadFactory, new RejectedExecutionHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                if (PatchProxy.proxy(new Object[]{r, executor}, this, changeQuickRedirect, false, 25532,
                        new Class[]{Runnable.class, ThreadPoolExecutor.class}, void.class).isSupported) {
                    return;
                }
                TaskDownloadService.logger.e("down_threadExecutor ", "Task rejected, too many task!");
            }
        });
    }

    public static DownloadExecutor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25528, new Class[0],
                DownloadExecutor.class);
        if (result.isSupported) {
            return (DownloadExecutor) result.result;
        }
        DownloadExecutor executor = instance;
        // Double-checked locking: the field is read again under the class lock, so only one pool
        // is ever built.
        if (executor == null) {
            synchronized (DownloadExecutor.class) {
                executor = instance;
                if (executor == null) {
                    TaskDownloadService.logger.e("down_threadExecutor ", "初始化下载线程池");
                    // Pool sizes are read only once, here, so a later change takes effect only
                    // after releaseService. A keep-alive of 0 seconds lets threads above the core
                    // count end as soon as they go idle.
                    executor = new DownloadExecutor(DownloadManager2.getInstance().getCorePoolSize(), DownloadManager2.getInstance().getMaxPoolSize(), 0,
                            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(64), new DownloadThreadFactory());
                    instance = executor;
                }
            }
        }

        return executor;
    }

    /**
     * This method is synchronized on the class, the same lock that getInstance uses, so it cannot
     * interleave with pool creation.
     */
    public static synchronized void releaseService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25531, new Class[0], void.class).isSupported) {
            return;
        }
        TaskDownloadService.logger.e("down_threadExecutor ", "releaseService ");
        try {
            if (instance != null) {
                // shutdownNow interrupts running tasks and discards queued ones without running
                // them.
                instance.shutdownNow();
                instance = null;
            }
        } catch (Exception e) {
            TaskDownloadService.logger.e("down_threadExecutor ", "releaseService error [ " + Log.getStackTraceString(e) + " ] ");
        }
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        if (PatchProxy.proxy(new Object[]{r, t}, this, changeQuickRedirect, false, 25530,
                new Class[]{Runnable.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        // t is non-null only when an exception escaped run. Tasks passed to submit keep their
        // exception inside the Future, so t is null for them.
        if (t != null) {
            TaskDownloadService.logger.e(
                    "down_threadExecutor ", "afterExecute exception! Thread [" + Thread.currentThread().getName() + "], " + "because [" + t.getMessage() + "]\n"
                            + UriUtils.stackTraceToString(t.getStackTrace()));
        }
        super.afterExecute(r, t);
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        if (PatchProxy.proxy(new Object[]{t, r}, this, changeQuickRedirect, false, 25529,
                new Class[]{Thread.class, Runnable.class}, void.class).isSupported) {
            return;
        }
        super.beforeExecute(t, r);
    }
}
