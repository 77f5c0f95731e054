package com.baidu.media;

/**
 * An object that can be handed back to the pool it came from once it is no longer used.
 */
public interface PoolItem {
    /** Returns this object to its pool. */
    void recycle();
}
