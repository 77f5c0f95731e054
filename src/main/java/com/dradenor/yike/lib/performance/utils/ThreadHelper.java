/*
 * Gives static access to three places to run work: a small executor, the main thread's looper, and
 * one shared background HandlerThread. Loading this class creates and starts the background
 * thread, because sBackgroundHandler is built from getBackgroundLooper during static
 * initialisation. release shuts the executor down and quits that thread. The post and remove
 * methods only queue or unqueue runnables on the matching Handler.
 */
package com.dradenor.yike.lib.performance.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * With an unbounded LinkedBlockingQueue the executor never grows past its core size, so tasks
     * run one after another on a single worker. The maximum of 2 and the one-second keep-alive
     * would only affect threads beyond the core.
     */
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Field order matters: this initialiser runs last, and it starts the background thread through
     * getBackgroundLooper.
     */
    private static Handler sBackgroundHandler = new Handler(getBackgroundLooper());


    /**
     * 在子线程池中运行Runnable
     *
     * @param runnable a {@link Runnable} object to be executed
     */
    public static void executeOnThreadPool(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 60151, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once release has called shutdown, execute rejects new tasks under the executor's default
        // policy, which throws RejectedExecutionException.
        threadPoolExecutor.execute(runnable);
    }

    /**
     * 获取后台模块的线程Lopper
     */
    public static Looper getBackgroundLooper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60157, new Class[0], Looper.class);
        if (result.isSupported) {
            return (Looper) result.result;
        }
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // caller receives a ready looper.
        return BackgroundLooper.getInstance().getLooper();
    }

    /**
     * 关闭线程池并释放后台线程
     */
    public static void release() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // shutdown lets tasks already queued finish, but accepts no new ones.
        threadPoolExecutor.shutdown();
        BackgroundLooper.getInstance().release();
    }

    /**
     * 从后台模块的线程移除任务
     *
     * @param runnable 需要被移除的任务
     */
    public static void removeCallbacksFromBackgroundLooper(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 60156, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes only pending posts of this exact runnable that have not run yet; a run already
        // in progress is not interrupted.
        sBackgroundHandler.removeCallbacks(runnable);
    }

    /**
     * 在后台模块的线程执行Runnable
     */
    public static void runOnBackgroundLooper(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 60154, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        sBackgroundHandler.post(runnable);
    }

    /**
     * 在UI线程执行Runnable
     *
     * @param runnable a {@link Runnable} object to be executed
     */
    public static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 60152, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        sMainHandler.post(runnable);
    }

    /**
     * 在后台模块的线程执行Runnable
     */
    public static void runOnBackgroundLooper(Runnable runnable, int delayMillis) {
        if (PatchProxy.proxy(new Object[]{runnable, new Integer(delayMillis)}, null, changeQuickRedirect, true, 60155, new Class[]{Runnable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The delay is widened to long; Handler treats a negative delay as zero, so the runnable
        // is queued to run as soon as possible.
        sBackgroundHandler.postDelayed(runnable, (long) delayMillis);
    }

    /**
     * 在UI线程执行Runnable
     *
     * @param runnable 将要被执行的任务
     * @param delayTimeMS 延迟时间（毫秒）
     */
    public static void runOnUiThread(Runnable runnable, int delayTimeMS) {
        if (PatchProxy.proxy(new Object[]{runnable, new Integer(delayTimeMS)}, null, changeQuickRedirect, true, 60153, new Class[]{Runnable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sMainHandler.postDelayed(runnable, (long) delayTimeMS);
    }

    public static class BackgroundLooper extends HandlerThread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static volatile BackgroundLooper mInstance;

        public static BackgroundLooper getInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60159, new Class[0], BackgroundLooper.class);
            if (result.isSupported) {
                return (BackgroundLooper) result.result;
            }
            // Double-checked locking: the volatile field makes a fully started instance visible to
            // other threads. The second null check inside the lock stops two threads from each
            // creating a thread.
            if (mInstance == null) {
                synchronized (BackgroundLooper.class) {
                    if (mInstance == null) {
                        BackgroundLooper looper = new BackgroundLooper("ThreadHelper", 10);
                        // The thread is started before it is published, so no caller can receive
                        // an unstarted thread, whose getLooper would return null.
                        looper.start();
                        mInstance = looper;
                    }
                }
            }
            return mInstance;
        }

        private BackgroundLooper(String name, int priority) {
            super(name, priority);
        }

        public void release() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60160, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mInstance != null) {
                // quit discards pending messages, including delayed ones. Clearing mInstance lets
                // the next getInstance create and start a fresh thread.
                mInstance.quit();
                mInstance = null;
            }
        }
    }
}
