/*
 * Provides one lazily created Handler on the main looper, and runs or posts tasks on the UI thread
 * through it.
 */
package com.dradenor.tp;

import android.os.Handler;
import android.os.Looper;

/**
 * Main (UI) thread helpers.
 */
public final class ThreadUtils {
    /**
     * Volatile with double-checked locking, so only one handler is created and no thread sees a
     * half-built one.
     */
    private static volatile Handler sUiThreadHandler;

    private ThreadUtils() {
    }

    public static Handler getUiThreadHandler() {
        // Reading the field once into a local skips the lock on the common path.
        Handler handler = sUiThreadHandler;
        if (handler == null) {
            synchronized (ThreadUtils.class) {
                if (sUiThreadHandler == null) {
                    sUiThreadHandler = new Handler(Looper.getMainLooper());
                }
                handler = sUiThreadHandler;
            }
        }
        return handler;
    }

    public static boolean runningOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task at once when already on the UI thread, otherwise posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (runningOnUiThread()) {
            // Runs synchronously on the caller's stack, ahead of any tasks already queued on the
            // main looper.
            task.run();
        } else {
            getUiThreadHandler().post(task);
        }
    }

    public static void postOnUiThreadDelayed(Runnable task, long delayMillis) {
        getUiThreadHandler().postDelayed(task, delayMillis);
    }
}
