/*
 * Wraps an Android Handler so that the message queue itself keeps neither the message callback nor
 * posted runnables alive. The handler holds the callback only weakly while the dispatcher holds it
 * strongly. Each posted runnable is stored in a Node2 linked before head, and only its
 * WeakRunnable is queued. When that wrapper runs, it unlinks its node and then calls the runnable.
 * Once the dispatcher and its list are collected, any still-queued wrapper finds null and does
 * nothing. Every non-constructor method first asks PatchProxy and returns a patch's result when it
 * reports isSupported.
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

public class MessageDispatcher {
    /**
     * List node that keeps its runnable strongly reachable from head and owns the one WeakRunnable
     * queued for it. All nodes of one dispatcher share a single lock, so neighbour links change
     * consistently across threads.
     */
    public static class Node2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Nullable Node2 prev;
        @Nullable Node2 next;
        @NonNull final Runnable runnable;
        @NonNull Lock lock;
        @NonNull final WeakRunnable wrapper;

        public Node2(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
			this.lock = lock;
            this.wrapper =
                    new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Links node between this node and its current prev. Because wrap always inserts before
         * head, the list grows backwards: after A and then B it reads A <-> B <-> head, with
         * head.prev the newest.
         */
        public void insertBefore(@NonNull Node2 node) {
            if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 25621, new Class[]{Node2.class},
                    void.class).isSupported) {
                return;
            }
			this.lock.lock();
			try {
				Node2 prev = this.prev;
				if (prev != null) {
					prev.next = node;
				}
				node.prev = prev;
				this.prev = node;
				node.next = this;
			} finally {
				this.lock.unlock();
			}	
        }

        /**
         * Unlinks this node by joining its neighbours, then clears its own links so a repeated
         * call changes nothing. It returns the wrapper to the caller.
         */
        public WeakRunnable remove(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25620,
                    new Class[0], WeakRunnable.class);
            if (result.isSupported) {
                return (WeakRunnable) result.result;
            }
			this.lock.lock();
			try {
				Node2 next = this.next;
				if (next != null) {
					next.prev = this.prev;
				}
				Node2 prev = this.prev;
				if (prev != null) {
					prev.next = next;
				}
				this.next = null;
				this.prev = null;
			} finally {
				this.lock.unlock();
			}
			return this.wrapper;
		}
    }

    public static class CallbackHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly so the queue does not keep the callback alive; messages that arrive after it
         * is collected are dropped.
         */
        private final WeakReference<Handler.Callback> callbackRef;

        CallbackHandler(Looper looper, WeakReference<Handler.Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override public void handleMessage(@NonNull Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25623,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            if (callbackRef != null) {
				Handler.Callback callback = callbackRef.get();
				if (callback != null) {
					callback.handleMessage(msg);
				}
			}
        }
    }

    public static class WeakRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<Node2> nodeRef;

        WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<Node2> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25624, new Class[0],
                    void.class).isSupported) {
                return;
            }
			Runnable runnable = this.runnableRef.get();
			// The node is unlinked before the runnable runs. A runnable that throws still leaves
			// the list clean, and a runnable that reposts itself gets a fresh node.
			Node2 node = this.nodeRef.get();
			if (node != null) {
				node.remove();
			}
			if (runnable != null) {
				runnable.run();
			}
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CallbackHandler handler;
    /**
     * Strong reference that keeps the weakly held callback alive for as long as this dispatcher is
     * reachable.
     */
    private final Handler.Callback callback;
	private Lock lock = new ReentrantLock();

    /**
     * Sentinel node that carries no runnable. It is declared after lock because field initializers
     * run in textual order, and swapping them would hand head a null lock.
     */
    final Node2 head = new Node2(lock, null);

    public MessageDispatcher(Looper looper, Handler.Callback callback) {
        this.callback = callback;
        this.handler = new CallbackHandler(looper, new WeakReference<>(callback));
    }

    private WeakRunnable wrap(@NonNull Runnable r) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 25619,
                new Class[]{Runnable.class}, WeakRunnable.class);
        if (result.isSupported) {
            return (WeakRunnable) result.result;
        }
		// Rejects null explicitly; otherwise Node2 would store it and the posted wrapper would
		// silently do nothing.
		if (r == null) {
			throw new NullPointerException("Runnable can't be null");
		}
		Node2 node = new Node2(lock, r);
		head.insertBefore(node);
        return node.wrapper;
    }

    public final boolean sendMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25606,
                new Class[]{Message.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Messages bypass the node list and go straight to CallbackHandler.handleMessage.
        return handler.sendMessage(msg);
    }

    public final boolean postDelayed(Runnable runnable, long delay) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, this, changeQuickRedirect,
                false, 25602, new Class[]{Runnable.class, long.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The Handler queues the wrapper, not the caller's runnable, so the runnable stays alive
        // only through the node list.
        return handler.postDelayed(wrap(runnable), delay);
    }

    public final boolean sendEmptyMessage(int what) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false,
                25607, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.handler.sendEmptyMessage(what);
    }

    public final void removeCallbacksAndMessages(Object token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 25615, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
		this.handler.removeCallbacksAndMessages(token);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what), new Long(delayMillis)}, this,
                changeQuickRedirect, false, 25608, new Class[]{int.class, long.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }
}
