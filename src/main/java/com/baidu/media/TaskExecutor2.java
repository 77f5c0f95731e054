/*
 * Static helpers that run work on one shared background pool, taken from the "camera" named
 * configuration, and send follow-up work to the main thread through a single main-looper Handler.
 * executeThenPostDelayed runs the first runnable on the pool and, when it returns, posts the
 * second to the main thread with the given delay. executeThenPost is the same with zero delay.
 * startTask runs a BackgroundTask's work() on the pool and hands its result to post() on the main
 * thread. Every pool submission goes to the same backgroundExecutor.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

public class TaskExecutor2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Scheduler2 backgroundExecutor = ExecutorPools.getNamedConfig("camera", 6);
    /**
     * Passes each runnable straight to backgroundExecutor and adds no ordering of its own.
     */
    private static final Executor serialExecutor = new Executor() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.util.concurrent.Executor
        public void execute(Runnable runnable) {
            if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 43834, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                return;
            }
            TaskExecutor2.backgroundExecutor.execute(runnable);
        }
    };

    public static void executeThenPost(Runnable runnable, Runnable runnable2) {
        if (PatchProxy.proxy(new Object[]{runnable, runnable2}, null, changeQuickRedirect, true, 43830, new Class[]{Runnable.class, Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A delay of zero still goes through postDelayed, so the second runnable always runs later
        // on the main thread, never inline.
        executeThenPostDelayed(runnable, runnable2, 0);
    }

    public static void executeInBackground(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 43829, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        backgroundExecutor.execute(runnable);
    }

    /**
     * The second runnable is posted only after the first one returns; if the first throws, the
     * second is never posted.
     */
    public static void executeThenPostDelayed(final Runnable runnable, final Runnable runnable2, final int i) {
        if (PatchProxy.proxy(new Object[]{runnable, runnable2, new Integer(i)}, null, changeQuickRedirect, true, 43831, new Class[]{Runnable.class, Runnable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        backgroundExecutor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43835, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                runnable.run();
                // The delay is in milliseconds and counts from the end of the first runnable. For
                // example, with i = 500 the second runnable runs on the main thread at least 500
                // ms after the first one finishes.
                TaskExecutor2.mainHandler.postDelayed(runnable2, i);
            }
        });
    }

    public static void startTask(BackgroundTask<?> backgroundTask) {
        if (PatchProxy.proxy(new Object[]{backgroundTask}, null, changeQuickRedirect, true, 43833, new Class[]{BackgroundTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binds the task to the shared pool through serialExecutor and to the main thread through
        // mainHandler; start cannot be reached from outside this package except through here.
        backgroundTask.start(serialExecutor, mainHandler);
    }

    // Runs work() on the executor and hands its result to post() on the handler's thread.
    public static abstract class BackgroundTask<Result> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract void post(Result result);

        public abstract Result work();

        final void start(Executor executor, final Handler handler) {
            if (PatchProxy.proxy(new Object[]{executor, handler}, this, changeQuickRedirect, false, 43836, new Class[]{Executor.class, Handler.class}, Void.TYPE).isSupported) {
                return;
            }
            executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43837, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // work() runs on the executor's thread; whatever it returns, null included, is
                    // captured for the handler.
                    final Result work = BackgroundTask.this.work();
                    // The result goes to post() on the handler's thread. If work() throws, no post
                    // is scheduled.
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43838, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            BackgroundTask.this.post(work);
                        }
                    });
                }
            });
        }
    }
}
