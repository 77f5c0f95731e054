/*
 * Serializes tasks on top of any Executor: at most one submitted task is handed to it at a time,
 * and tasks run in submission order. execute wraps each Runnable in a SerialTask and queues it,
 * starting the chain only when nothing is current. When a SerialTask finishes, it calls
 * scheduleNext to poll and dispatch the next task. The lock guards both the queue and currentTask.
 * A thread-local flag lets code ask isExecuting whether it is running inside a task.
 */
package com.baidu.media;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs submitted tasks one after another on the wrapped executor.
 */
public class SerialExecutor implements ExecutorHandle {
    public static ChangeQuickRedirect changeQuickRedirect;
    @GuardedBy("mLock")
    private SerialTask currentTask;
    private final Executor executor;
    private final Object lock = new Object();
    @GuardedBy("mLock")
    private final ArrayDeque<SerialTask> tasks = new ArrayDeque<>();
    /**
     * Per-thread marker, false by default and true only while a SerialTask runs on that thread.
     */
    private final ThreadLocal<Boolean> executing = new ThreadLocal() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Boolean defaultValue() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43900, new Class[0], Boolean.class);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            return false;
        }

        @Override // java.lang.ThreadLocal
        public Object initialValue() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43901, new Class[0], Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return defaultValue();
        }
    };

    SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    private void scheduleNext() {
        SerialTask next;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.lock) {
            // Polling and assigning together under the lock keeps currentTask equal to what was
            // dispatched; an empty queue leaves it null, so the chain stops.
            next = this.tasks.poll();
            this.currentTask = next;
            if (next != null) {
                this.executor.execute(next);
            }
        }
    }

    @Override // com.baidu.media.ExecutorHandle
    public void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 43896, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.lock) {
            this.tasks.offer(new SerialTask(runnable));
            // While a task is current, the new one only waits; the running task's finally block
            // picks it up.
            if (this.currentTask == null) {
                scheduleNext();
            }
        }
    }

    @Override // com.baidu.media.ExecutorHandle
    public boolean isExecuting() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43897, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Answers for the calling thread only: true inside a SerialTask's run, false elsewhere,
        // including on other threads while a task runs.
        return this.executing.get().booleanValue();
    }

    public class SerialTask implements Runnable, Stoppable2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Runnable runnable;
        /**
         * Goes from 0 to 1 on the first run; later runs of the same wrapper skip the Runnable but
         * still advance the queue.
         */
        private final AtomicInteger started;

        @Override // com.baidu.media.Stoppable2
        public boolean isActive() {
            return true;
        }

        @Override // java.lang.Object
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            // Two wrappers are equal when they wrap the identical Runnable instance, which matches
            // hashCode below.
            if ((obj instanceof SerialTask) && this.runnable == ((SerialTask) obj).runnable) {
                return true;
            }
            return false;
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43904, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return this.runnable.hashCode();
        }

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43903, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                SerialExecutor.this.executing.set(true);
                // Each task runs at most once.
                if (this.started.compareAndSet(0, 1)) {
                    this.runnable.run();
                }
            } finally {
                // remove restores the default false for this thread, and scheduleNext sits in
                // finally so that a throwing task still hands control to the next one.
                SerialExecutor.this.executing.remove();
                SerialExecutor.this.scheduleNext();
            }
        }

        private SerialTask(@NonNull Runnable runnable) {
            this.runnable = runnable;
            this.started = new AtomicInteger(0);
        }
    }
}
