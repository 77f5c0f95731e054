/*
 * FIFO queue of QueueNode objects linked through their next field, with every operation
 * synchronized on the queue instance. enqueue appends a node at the tail and wakes any waiting
 * threads. poll blocks for up to the timeout when the queue is empty and then removes from the
 * head, while dequeueNow removes without waiting.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class NodeQueue {
    public static ChangeQuickRedirect changeQuickRedirect;
    private QueueNode head;
    /**
     * Invariant: head and tail are both null when empty and both set otherwise.
     */
    private QueueNode tail;

    NodeQueue() {
    }

    synchronized void enqueue(QueueNode node) {
        if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 11223, new Class[]{QueueNode.class}, Void.TYPE).isSupported) {
            return;
        }
        if (node != null) {
            QueueNode last = this.tail;
            if (last != null) {
                last.next = node;
                this.tail = node;
            } else if (this.head == null) {
                this.tail = node;
                this.head = node;
            } else {
                // Reaching this means the head/tail invariant was broken.
                throw new IllegalStateException("Head present, but no tail");
            }
            // Wakes threads blocked in poll so they can take the new node.
            notifyAll();
        } else {
            throw new NullPointerException("null cannot be enqueued");
        }
    }

    synchronized QueueNode poll(int timeoutMillis) throws InterruptedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(timeoutMillis)}, this, changeQuickRedirect, false, 11224, new Class[]{Integer.TYPE}, QueueNode.class);
        if (proxy.isSupported) {
            return (QueueNode) proxy.result;
        }
        // Waits at most once; may still return null if nothing arrived in time.
        if (this.head == null) {
            // Object.wait(0) has no timeout and blocks until notified, and a negative timeout
            // throws IllegalArgumentException.
            wait(timeoutMillis);
        }
        return dequeueNow();
    }

    synchronized QueueNode dequeueNow() {
        QueueNode node = this.head;
        if (node != null) {
            QueueNode next = node.next;
            this.head = next;
            // Removing the last node also clears tail, which keeps enqueue's empty-queue branch
            // reachable.
            if (next == null) {
                this.tail = null;
            }
        }
        return node;
    }
}
