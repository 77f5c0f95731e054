package com.dradenor.yike.danmu.danmaku.model;

import java.util.Collection;

/** A set of danmakus kept in time order. */
public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    void clear();

    BaseDanmaku first();

    BaseDanmaku last();

    /** A copy of the items, in time order. */
    Collection<BaseDanmaku> getCollection();
}
