package com.tencent.bugly.proguard;

/**
 * Holds one shared ObjectPool of an item class, made once with the given size.
 */
public class PoolProvider {
    private final ObjectPool pool;

    public PoolProvider(Class<? extends ObjectPool.PoolItem> itemClass, int maxSize) {
        this.pool = new ObjectPool(itemClass, maxSize);
    }

    public ObjectPool getPool() {
        return pool;
    }
}
