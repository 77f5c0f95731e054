/*
 * Creates the worker threads used for resource downloads. Each thread gets a numbered name, is
 * forced to be non-daemon, and carries its own uncaught-exception handler, which logs the thread
 * name and stack trace through the offline download logger.
 */
package com.baidu.media;

import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadThreadFactory implements ThreadFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sequence for thread names, starting at 1, so the first thread is "downService # 1" and the
     * next is "downService # 2".
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(@NonNull Runnable r) {
        // When a Robust patch redirects this method, the patched result is returned and the body
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 10867, new Class[]{Runnable.class}, Thread.class);
        if (result.isSupported) {
            return (Thread) result.result;
        }
        Thread thread = new Thread(r, "downService # " + this.threadCount.getAndIncrement());
        // A new Thread inherits the daemon flag of the thread that creates it, so this clears the
        // flag for every worker.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        // Because the handler is set on the thread itself, an exception that escapes a task goes
        // here instead of to the thread group and default handler, so it is only logged and ends
        // just this thread.
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Thread.UncaughtExceptionHandler
            public void uncaughtException(Thread t, Throwable e) {
                if (PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 10868, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                OfflineDownloadConfig.OFFLINE_DOWN.e("down_ThreadFactory ", "警告！！！！  资源下载 crash, Thread [ " + t.getName() + " ] error [ " + Log.getStackTraceString(e) + " ]");
            }
        });
        return thread;
    }
}
