/*
 * Buffers each result given to onResult in a queue node and submits this object to the bus's
 * executor, so each run dequeues one node and passes it to bus.dispatchMessage.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Queues posted results and hands each one to the bus from a task run on the bus's
 * {@link EventBus3#getExecutor() executor}.
 */
public class AsyncEventPoster implements Runnable, ResultCallback12 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final EventBus3 bus;
    private final NodeQueue queue;

    AsyncEventPoster(EventBus3 bus) {
        this.bus = bus;
        queue = new NodeQueue();
    }

    @Override
    public void onResult(WeakKey contextKey, Object result) {
        if (PatchProxy.proxy(new Object[]{contextKey, result}, this, changeQuickRedirect, false, 11172,
                new Class[]{WeakKey.class, Object.class}, void.class).isSupported) {
            return;
        }
        QueueNode message = QueueNode.obtain(contextKey, result);
        queue.enqueue(message);
        // One task is submitted per node enqueued just above, so each later run finds a node
        // waiting.
        bus.getExecutor().execute(this);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11173, new Class[0], void.class).isSupported) {
            return;
        }
        QueueNode message = queue.dequeueNow();
        // An empty queue here means run fired more often than onResult enqueued, breaking that
        // one-to-one pairing.
        if (message == null) {
            throw new IllegalStateException("No pending post available");
        }
        bus.dispatchMessage(message);
    }
}
