package com.baidu.media;

import java.util.concurrent.CountDownLatch;

public class ReleasableLatch extends CountDownLatch{
    /**
     * Constructs a {@code CountDownLatch} initialized with the given count.
     *
     * @param count the number of times {@link #countDown} must be invoked
     *              before threads can pass through {@link #await}
     * @throws IllegalArgumentException if {@code count} is negative
     */
    public ReleasableLatch(int count) {
        super(count);
    }

    /**
     * notify all threads waiting on the latch and release them all
     */
    public void releaseAll() {
        // Counts down until zero, releasing every waiter. countDown at zero does nothing, so
        // concurrent callers cannot push the count below zero.
        while (getCount() > 0) {
            countDown();
        }
    }
}
