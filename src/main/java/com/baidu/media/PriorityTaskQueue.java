/*
 * Runs queued Worker tasks later on the main thread, lowest priority value first. enqueue only
 * stores tasks; scheduleDrain sorts them and starts two consumers polling the same list, an idle
 * handler installed after idleDelayMs that runs one task per idle pass and a timed drain starting
 * after drainDelayMs that runs one task every drainIntervalMs. clear empties the list and removes
 * the main handler's pending callbacks. Each method first offers its call to a Robust PatchProxy
 * and skips its own body when the proxy reports it supported.
 */
package com.baidu.media;

import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.NonNull;

import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.LinkedList;

public class PriorityTaskQueue {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both consumers poll this one list; tasks added after scheduleDrain stay in insertion order
     * behind the sorted ones until the next sort.
     */
    private LinkedList<PrioritizedTask> pendingTasks = new LinkedList<>();
    /**
     * Milliseconds before the idle handler is installed; the two fields below are the start of the
     * timed drain and the gap between its tasks.
     */
    private int idleDelayMs = 500;
    private int drainDelayMs = 1500;
    private int drainIntervalMs = 50;

    public static class PrioritizedTask extends Worker implements Comparable {
        public static ChangeQuickRedirect changeQuickRedirect;
        int priority;
        Worker worker;

        public PrioritizedTask(int i, Worker task) {
            this.priority = i;
            this.worker = task;
        }

        @Override
        public void work() {
            // A wrapper around a null worker runs nothing but still takes its turn in the queue.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 938, new Class[0], Void.TYPE).isSupported && this.worker != null) {
                this.worker.work();
            }
        }

        @Override
        public int compareTo(@NonNull Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 939, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // An argument that is not a PrioritizedTask throws ClassCastException at this cast.
            return compareByPriority((PrioritizedTask) o);
        }

        public int compareByPriority(@NonNull PrioritizedTask prioritizedTask) {
            if (prioritizedTask == null) {
                return 1;
            }
            // Subtraction puts lower values first: priorities 1 and 5 give 1 - 5 = -4, so the task
            // with 1 runs before the one with 5; a null other sorts before this one.
            return this.priority - prioritizedTask.priority;
        }
    }

    public void enqueue(int i, Worker... taskArr) {
        // Every worker gets its own wrapper with the same priority; a null array adds nothing,
        // while null elements are wrapped and later do nothing.
        if (!PatchProxy.proxy(new Object[]{new Integer(i), taskArr}, this, changeQuickRedirect, false, 932, new Class[]{Integer.TYPE, Worker[].class}, Void.TYPE).isSupported && taskArr != null) {
            for (Worker task : taskArr) {
                this.pendingTasks.add(new PrioritizedTask(i, task));
            }
        }
    }

    public void clear() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 934, new Class[0], Void.TYPE).isSupported) {
            this.pendingTasks.clear();
            // Passing null removes every pending callback and message on the shared main handler,
            // not only this queue's drain posts; an idle handler already installed stays
            // registered until it next finds the list empty.
            TaskUtils.getMainHandler().removeCallbacksAndMessages(null);
        }
    }

    public void scheduleDrain() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 933, new Class[0], Void.TYPE).isSupported) {
            // The one sort happens here, so the order fixed now is what both consumers follow.
            Collections.sort(this.pendingTasks);
            // Runs one pending task each time the main looper becomes idle
            TaskUtils.postOnMain(new Worker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 935, new Class[0], Void.TYPE).isSupported) {
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public boolean queueIdle() {
                                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 936, new Class[0], Boolean.TYPE);
                                if (proxy.isSupported) {
                                    return ((Boolean) proxy.result).booleanValue();
                                }
                                // Returning true keeps this handler registered for the next idle
                                // pass; returning false on an empty list unregisters it.
                                PrioritizedTask remove = PriorityTaskQueue.this.pendingTasks.poll();
                                if (remove != null) {
                                    remove.work();
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                }
            }, this.idleDelayMs);
            // Drains the remaining tasks one by one at a fixed interval
            TaskUtils.postOnMain(new Worker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 937, new Class[0], Void.TYPE).isSupported) {
                        PrioritizedTask remove = PriorityTaskQueue.this.pendingTasks.poll();
                        // If the list is already empty when this first runs, the timed drain ends
                        // without reposting.
                        if (remove != null) {
                            remove.work();
                            // Reposts only while tasks remain; because the idle handler polls the
                            // same list, the two consumers share the work and can empty it sooner.
                            if (!PriorityTaskQueue.this.pendingTasks.isEmpty()) {
                                TaskUtils.postOnMain(this, PriorityTaskQueue.this.drainIntervalMs);
                            }
                        }
                    }
                }
            }, this.drainDelayMs);
        }
    }
}
