/*
 * A FIFO of Runnables backed by ConcurrentLinkedQueue, so threads can enqueue and dequeue
 * concurrently without locking.
 */
package com.baidu.rtc.model;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskQueue {
    private Queue<Runnable> taskQueue;

    public TaskQueue() {
        taskQueue = new ConcurrentLinkedQueue<>();
    }

    public void clear() {
        taskQueue.clear();
    }

    public void enqueue(Runnable r) {
        taskQueue.add(r);
    }

    public boolean isEmpty() {
        return taskQueue.isEmpty();
    }

    /**
     * Returns null when the queue is empty instead of blocking.
     */
    public Runnable dequeue() {
        return taskQueue.poll();
    }
}
