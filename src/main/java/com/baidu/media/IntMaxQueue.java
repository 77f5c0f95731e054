/*
 * Keeps ints in a priority queue ordered largest first and caches the current maximum, with both
 * updates under one lock. remove re-reads the maximum from the queue head, or Integer.MIN_VALUE
 * once the queue is empty.
 */
package com.baidu.media;

import java.util.Collections;
import java.util.PriorityQueue;

public final class IntMaxQueue {
    private final Object lock = new Object();
    private final PriorityQueue<Integer> queue = new PriorityQueue<>(
            10, Collections.reverseOrder());
    private int maxValue = Integer.MIN_VALUE;

    public void add(int n) {
        synchronized (lock) {
            queue.add(n);
            maxValue = Math.max(maxValue, n);
        }
    }

    public void remove(int n) {
        synchronized (lock) {
            queue.remove(Integer.valueOf(n));
            maxValue = queue.isEmpty() ? Integer.MIN_VALUE : NullChecks.checkNotNull(queue.peek()).intValue();
            lock.notifyAll();
        }
    }
}
