/*
 * A synchronized singly linked FIFO of PooledEvent nodes, chained through their next field;
 * enqueue wakes waiting threads, and poll waits up to a timeout when the queue is empty.
 */
package com.baidu.media;

public final class BlockingLinkedQueue {
    private PooledEvent head;
    private PooledEvent tail;

    BlockingLinkedQueue() {
    }

    /**
     * The node is linked as it is, so its next field should be null; otherwise the nodes it points
     * to join the queue too.
     */
    synchronized void enqueue(PooledEvent value) {
        if (value == null) {
            throw new NullPointerException("null cannot be enqueued");
        }

        if (tail != null) {
            tail.next = value;
            tail = value;
        } else if (head == null) {
            tail = head = value;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }

        notifyAll();
    }

    /**
     * Waits only once, so it can return null after a timeout, a spurious wakeup or another
     * consumer taking the item; a timeout of 0 waits until notified.
     */
    synchronized PooledEvent poll(int timeout) throws InterruptedException {
        if (head == null) {
            wait(timeout);
        }

        return dequeue();
    }

    /**
     * Returns null when the queue is empty; clearing tail after the last node lets enqueue take
     * the empty-queue branch again.
     */
    synchronized PooledEvent dequeue() {
        PooledEvent x = head;
        if (head != null) {
            head = x.next;
            if (head == null) {
                tail = null;
            }
        }
        return x;
    }
}
