/*
 * Static helpers for the Android main thread. isMainThread compares loopers. runOnMain and
 * postDelayed hand Runnables to one Handler bound to the main looper, which is created when the
 * class loads.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static boolean isMainThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38087, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMain(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 38088, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // On the main thread the Runnable runs at once, before this returns; from any other thread
        // it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delayMillis)}, null, changeQuickRedirect, true, 38089, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always queues, even on the main thread, and runs after at least delayMillis.
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
