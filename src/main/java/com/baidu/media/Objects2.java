package com.baidu.media;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

/**
 * Small object helpers of the image loader: combined hash codes, pooled-object queues, and the check that
 * a blocking wait does not run on the main thread.
 */
public final class Objects2 {

    private Objects2() {
    }

    /** A hash code combining all the values (nulls allowed). */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    /** An empty queue with room for {@code size} elements before it grows. */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }

    /** Throws IllegalArgumentException when called on the main thread. */
    public static void assertNotOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
    }
}
