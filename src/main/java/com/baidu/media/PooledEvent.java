/*
 * Pools event nodes that carry a payload, a CacheKey target and a next link, to avoid reallocating
 * them. obtain reuses the most recently recycled node under the pool lock, or allocates a new one.
 * recycle clears the node and returns it to the pool.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.List;

public final class PooledEvent {
    private static final List<PooledEvent> pool = new ArrayList<>();
    PooledEvent next;
    Object obj;
    CacheKey target;

    private PooledEvent(Object obj, CacheKey cacheKey) {
        this.obj = obj;
        this.target = cacheKey;
    }

    static PooledEvent obtain(CacheKey cacheKey, Object obj) {
        List<PooledEvent> list = pool;
        synchronized (list) {
            int size = list.size();
            // The pool is used last-in-first-out: the most recently recycled node is reused first,
            // and all its fields are reset.
            if (size > 0) {
                PooledEvent pooled = list.remove(size - 1);
                pooled.obj = obj;
                pooled.target = cacheKey;
                pooled.next = null;
                return pooled;
            }
        }
        return new PooledEvent(obj, cacheKey);
    }

    static void recycle(PooledEvent pooledEvent) {
        // Fields are cleared before pooling, so pooled nodes hold no payload or target references.
        pooledEvent.obj = null;
        pooledEvent.target = null;
        pooledEvent.next = null;
        List<PooledEvent> list = pool;
        synchronized (list) {
            // The pool is capped at 10000 nodes; beyond that, recycled nodes are simply dropped.
            if (list.size() < 10000) {
                list.add(pooledEvent);
            }
        }
    }
}
