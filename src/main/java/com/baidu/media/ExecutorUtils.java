/*
 * Shuts an executor down and blocks until its tasks finish, escalating to shutdownNow if the
 * waiting thread is interrupted.
 */
package com.baidu.media;

import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ExecutorUtils {
    public static void shutdownAndAwaitTermination(ExecutorService pool) {
        // The common pool cannot be shut down; ForkJoinPool.commonPool() only exists above API 23
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && pool == ForkJoinPool.commonPool()) {
            return;
        }
        if (!pool.isTerminated()) {
            pool.shutdown();
            boolean interrupted = false;
            boolean terminated = false;
            // Waits in one-day slices until awaitTermination reports true, so the method can block
            // for as long as any task keeps running.
            while (true) {
                if (terminated) {
                    break;
                }
                try {
                    boolean terminated2 = pool.awaitTermination(1L, TimeUnit.DAYS);
                    terminated = terminated2;
                } catch (InterruptedException ex) {
                    // Only the first interrupt triggers shutdownNow; later interrupts just resume
                    // the wait.
                    if (!interrupted) {
                        pool.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                // Restores the interrupt status that the catch swallowed, so callers can still see
                // it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
