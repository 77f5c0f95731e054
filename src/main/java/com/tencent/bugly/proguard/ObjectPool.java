package com.tencent.bugly.proguard;

import java.util.ArrayDeque;

/**
 * A bounded pool of reusable items of one class (stack frames, monitor records). obtain hands back
 * a pooled item or a new one; release resets the item and keeps it while the pool has room.
 */
public class ObjectPool {

    /** An item that can live in a pool; reset clears it before it is reused. */
    public abstract static class PoolItem {
        public abstract void reset();
    }

    private final Class<? extends PoolItem> itemClass;
    private final int maxSize;
    private final ArrayDeque<PoolItem> items = new ArrayDeque<>();

    public ObjectPool(Class<? extends PoolItem> itemClass, int maxSize) {
        this.itemClass = itemClass;
        this.maxSize = maxSize;
    }

    /** A pooled item of the given class, or a new one; null if none can be made. */
    public synchronized PoolItem obtain(Class<? extends PoolItem> cls) {
        Class<? extends PoolItem> wanted = cls != null ? cls : itemClass;
        PoolItem item = items.poll();
        if (item != null && wanted.isInstance(item)) {
            return item;
        }
        try {
            return wanted.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /** Resets the item and keeps it for reuse while the pool is below its size. */
    public synchronized void release(PoolItem item) {
        if (item == null) {
            return;
        }
        item.reset();
        if (items.size() < maxSize && !items.contains(item)) {
            items.offer(item);
        }
    }
}
