/*
 * Keeps up to 20 recycled items: obtain reuses one from the queue or calls create when it is
 * empty, and recycle drops items once 20 are held.
 */
package com.baidu.media;

import java.util.Queue;

public abstract class ObjectPool<T extends PoolItem> {
    private final Queue<T> pool = Objects2.createQueue(20);

    ObjectPool() {
    }

    public void recycle(T item) {
        if (pool.size() < 20) {
            pool.offer(item);
        }
    }

    T obtain() {
        T item = pool.poll();
        if (item == null) {
            item = create();
        }
        return item;
    }

    abstract T create();
}
