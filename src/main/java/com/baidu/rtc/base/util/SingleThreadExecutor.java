/*
 * Wraps a single-threaded scheduled executor, so tasks run one at a time in submission order on
 * one background thread. Submission errors are printed rather than thrown. waitFeatures lets a
 * caller block until a batch of submitted tasks has finished.
 */
package com.baidu.rtc.base.util;

import com.baidu.rtc.base.log.Logger;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SingleThreadExecutor {
    private static final String TAG = "brtc_utils";
    private ScheduledExecutorService executor;

    public SingleThreadExecutor(){
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * After shutdown the executor rejects tasks; the exception is printed and the command is
     * dropped.
     */
    public void execute( final Runnable command){
        try {
            executor.execute(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the task is rejected, so callers must check before waiting on the result.
     */
    public Future<?> submit( Runnable command) {
        try {
            return executor.submit(command);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Waits on each future in list order; a failed, cancelled or interrupted wait, or a null
     * entry, is printed and the loop moves on to the next.
     */
    public static void waitFeatures(List<Future<?>> futures){
        if (futures != null && futures.size() > 0) {
            for (Future<?> f : futures){
                try {
                    f.get();
                    Logger.d(TAG, "features get() ");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } else {
            Logger.d(TAG, "waitFeatures, size = 0");
        }
    }

    public void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    public boolean isShutdown() {
        if (executor != null) {
            return executor.isShutdown();
        }
        return true;
    }

    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        if (executor != null) {
            return executor.awaitTermination(timeout,unit);
        }
        return false;
    }
}
