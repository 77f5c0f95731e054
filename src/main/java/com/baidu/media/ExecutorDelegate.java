/*
 * Passes tasks to a ScheduledExecutorService after wrapping each one in RunnableWrapper, which
 * sets a per-thread flag while the task runs. isOnCallbackThread reads that flag, so it is true
 * only on a pool thread that is in the middle of running a wrapped task.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorDelegate implements Scheduler2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each thread starts with false, through initialValue, which calls initialFlag, until a
     * wrapper sets it.
     */
    private final ThreadLocal<Boolean> callbackFlag = new ThreadLocal<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Boolean initialFlag() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43852, new Class[0], Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return Boolean.FALSE;
        }

        @Override // java.lang.ThreadLocal
        public Boolean initialValue() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43853, new Class[0], Object.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return initialFlag();
        }
    };
    private final ScheduledExecutorService scheduler;

    ExecutorDelegate(ScheduledExecutorService scheduledExecutorService) {
        this.scheduler = scheduledExecutorService;
    }

    @Override // com.baidu.media.Scheduler2
    public boolean cancelFuture(Future<?> future) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{future}, this, changeQuickRedirect, false, 43843, new Class[]{Future.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An already-cancelled future counts as success without calling cancel again. Otherwise
        // cancel(false) does not interrupt a running task and returns false when the task has
        // already completed.
        if (future.isCancelled()) {
            return true;
        }
        return future.cancel(false);
    }

    @Override // com.baidu.media.Scheduler2
    public void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 43839, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tasks sent through execute are wrapped with the flag true, which isActive reports; tasks
        // from submit get false.
        this.scheduler.execute(new RunnableWrapper(runnable, true));
    }

    @Override // com.baidu.media.Scheduler2
    public boolean isOnCallbackThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43840, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the calling thread's copy, so the answer depends on which thread asks.
        return this.callbackFlag.get().booleanValue();
    }

    @Override // com.baidu.media.Scheduler2
    public Future<?> submit(Runnable runnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 43846, new Class[]{Runnable.class}, Future.class);
        if (result.isSupported) {
            return (Future) result.result;
        }
        return this.scheduler.submit(new RunnableWrapper(runnable));
    }

    public class RunnableWrapper implements Runnable, Stoppable2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set only by the constructors and read only by isActive.
         */
        private final boolean mainThread;
        private final Runnable task;

        @Override // com.baidu.media.Stoppable2
        public boolean isActive() {
            return this.mainThread;
        }

        private RunnableWrapper(Runnable runnable) {
            this.task = runnable;
            this.mainThread = false;
        }

        /**
         * Two wrappers are equal when they hold the very same task object, whatever their flag,
         * which matches hashCode delegating to the task.
         */
        @Override // java.lang.Object
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            return (obj instanceof RunnableWrapper) && this.task == ((RunnableWrapper) obj).task;
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43856, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return this.task.hashCode();
        }

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43855, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The finally block resets the flag even when the task throws, so the pool thread is
            // not left marked. If a wrapped task runs another wrapper directly on the same thread,
            // the inner reset clears the flag before the outer task finishes.
            ExecutorDelegate.this.callbackFlag.set(Boolean.TRUE);
            try {
                this.task.run();
            } finally {
                ExecutorDelegate.this.callbackFlag.set(Boolean.FALSE);
            }
        }

        private RunnableWrapper(Runnable runnable, boolean z) {
            this.task = runnable;
            this.mainThread = z;
        }
    }
}
