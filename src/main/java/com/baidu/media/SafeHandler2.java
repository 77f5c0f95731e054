/*
 * Wraps an Android Handler so that messages reach the given Handler.Callback only through a weak
 * reference. It also offers RunnableNode, whose posted task holds both its Runnable and the node
 * weakly. Nodes form a doubly linked list whose link changes run under one shared lock.
 * NodeRunnable unlinks its node before running the wrapped Runnable. The wrapper itself keeps a
 * strong reference to the callback, so the callback stays reachable while the wrapper is. Most
 * methods first ask PatchProxy for a replacement result and return it when one is supported.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Handler 封装，内部 Handler 以弱引用持有回调
 */
public class SafeHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WeakCallbackHandler handler;
    /**
     * A single lock handed to the list head; nodes built with the same lock serialize their link
     * changes.
     */
    private Lock lock = new ReentrantLock();
    /**
     * List head, built with this wrapper's lock and no runnable.
     */
    final RunnableNode node = new RunnableNode(lock, null);
    /**
     * Strong reference that keeps the callback reachable while this object is; the inner handler
     * holds it only weakly.
     */
    private final Handler.Callback callback;

    public static class RunnableNode {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Nullable
        RunnableNode prev;
        @Nullable
        RunnableNode next;
        @NonNull
        final Runnable runnable;
        @NonNull
        final NodeRunnable task;
        @NonNull
        Lock lock;

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The task refers to the runnable and to this node weakly, so a queued task alone does
            // not keep either of them alive.
            this.task = new NodeRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Unlinks this node from its neighbours under the shared lock and returns its task. Each
         * neighbour is patched only if it exists, so head, tail and lone nodes are all handled.
         */
        public NodeRunnable detach() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10951, new Class[0], NodeRunnable.class);
            if (result.isSupported) {
                return (NodeRunnable) result.result;
            }
            this.lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = this.prev;
                }
                if (this.prev != null) {
                    this.prev.next = this.next;
                }
                // Clearing both links makes a second detach leave the list unchanged.
                this.next = null;
                this.prev = null;
            } finally {
                this.lock.unlock();
            }
            return this.task;
        }
    }

    public static class WeakCallbackHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<Handler.Callback> callbackRef;

        WeakCallbackHandler(Looper looper, WeakReference<Handler.Callback> weakReference) {
            super(looper);
            this.callbackRef = weakReference;
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            // Returns early when patched, or when the handler was built without a reference.
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10954, new Class[]{Message.class}, Void.TYPE).isSupported || this.callbackRef == null) {
                return;
            }
            Handler.Callback callback = this.callbackRef.get();
            // Once the callback has been collected, the message is dropped.
            if (callback != null) {
                callback.handleMessage(message);
            }
        }
    }

    public static class NodeRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<RunnableNode> nodeRef;

        NodeRunnable(WeakReference<Runnable> weakReference, WeakReference<RunnableNode> weakReference2) {
            this.runnableRef = weakReference;
            this.nodeRef = weakReference2;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10955, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Runnable runnable = this.runnableRef.get();
            RunnableNode runnableNode = this.nodeRef.get();
            // The node is detached before the runnable runs, so it leaves the list even if the
            // runnable throws.
            if (runnableNode != null) {
                runnableNode.detach();
            }
            // If the runnable has been collected, the task does nothing.
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public SafeHandler2(Looper looper, Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(looper, new WeakReference<>(callback));
    }

    public final void removeCallbacks(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10946, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes pending callbacks and messages whose token is obj; a null token removes
        // everything queued on this handler.
        this.handler.removeCallbacksAndMessages(obj);
    }

    public final boolean sendMessage(Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10937, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The message is delivered later through handleMessage and the weakly held callback.
        return this.handler.sendMessage(message);
    }

    public final boolean sendEmptyMessage(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10938, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.handler.sendEmptyMessage(i);
    }
}
