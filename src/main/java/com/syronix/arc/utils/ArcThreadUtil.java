/*
 * Runs Runnables on one shared HandlerThread at background priority. Each ArcThreadUtil wraps that
 * thread's looper in its own Handler at construction, then posts or removes callbacks through it.
 */
package com.syronix.arc.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public class ArcThreadUtil {
    private static final String mThreadName = "ArcThreadUtil";
    /**
     * Built during construction, so creating an ArcThreadUtil starts the shared thread if it is
     * not running. getLooper blocks until the started thread's looper is ready.
     */
    private Handler sBackgroundHandler = new Handler(getBackgroundLooper());

    public static class BackgroundLooper extends HandlerThread {

        private static volatile BackgroundLooper mInstance = null;

        public BackgroundLooper(String name, int priority) {
            super(name, priority);
        }

        /**
         * Double-checked locking on the volatile field, so only one thread is created and started.
         */
        public static BackgroundLooper getInstance() {
            if (mInstance == null) {
                synchronized (BackgroundLooper.class) {
                    if (mInstance == null) {
                        BackgroundLooper looper = new BackgroundLooper(mThreadName, Process.THREAD_PRIORITY_BACKGROUND);
                        looper.start();
                        mInstance = looper;
                    }
                }
            }
            return mInstance;
        }

        /**
         * After quit, the next getInstance starts a new thread, while handlers already built keep
         * the looper of the quit one.
         */
        public void release() {
            if (mInstance != null) {
                mInstance.quit();
                mInstance = null;
            }
        }
    }

    private Looper getBackgroundLooper() {
        return BackgroundLooper.getInstance().getLooper();
    }

    public void release() {
        BackgroundLooper.getInstance().release();
    }

    public void removeCallbacksFromBackgroundLooper(Runnable r) {
        sBackgroundHandler.removeCallbacks(r);
    }

    public void runOnBackgroundLooper(Runnable r) {
        sBackgroundHandler.post(r);
    }

    public void runOnBackgroundLooper(Runnable r, long delay) {
        sBackgroundHandler.postDelayed(r, delay);
    }
}
