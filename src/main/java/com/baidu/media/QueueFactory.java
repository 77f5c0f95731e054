package com.baidu.media;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

/**
 * Collection helpers of the image loader: snapshot copies for safe iteration, pooled-object queues, and
 * null-safe equality.
 */
public final class QueueFactory {

    private QueueFactory() {
    }

    /**
     * A copy of the collection's current non-null elements (a weak set may hold cleared entries), safe to
     * iterate while the source changes.
     */
    public static <T> List<T> snapshot(Collection<T> other) {
        List<T> result = new ArrayList<>(other.size());
        for (T item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /** An empty queue with room for {@code size} elements before it grows. */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }

    /** True when both are null or a.equals(b). */
    public static boolean bothNullOrEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
