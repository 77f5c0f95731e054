/*
 * Keeps danmakus in a list ordered by play time. addItem inserts by scanning back from the end, so
 * appending in time order is cheap and items with equal times keep their adding order. Every
 * method is synchronized on the instance, and getCollection hands out a copy rather than the list
 * itself.
 */
package com.dradenor.yike.danmu.danmaku.model.android;

import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku;
import com.dradenor.yike.danmu.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** IDanmakus over a list sorted by time; items of the same time keep their adding order. */
public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public Danmakus() {
    }

    /**
     * Items are inserted one by one, so the order of the source collection doesn't matter; null
     * entries are skipped.
     */
    public Danmakus(Collection<BaseDanmaku> items) {
        for (BaseDanmaku item : items) {
            addItem(item);
        }
    }

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        if (item == null) {
            return false;
        }
        int index = items.size();
        // The scan stops at the first item that is earlier or equal: with times 100, 200, 200 and
        // 300, a new 200 goes after both 200s, at index 3.
        while (index > 0 && items.get(index - 1).getTime() > item.getTime()) {
            index--;
        }
        items.add(index, item);
        return true;
    }

    @Override
    public synchronized boolean removeItem(BaseDanmaku item) {
        // Removes by equals, which BaseDanmaku doesn't override, so the match is by identity.
        return items.remove(item);
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public synchronized void clear() {
        items.clear();
    }

    @Override
    public synchronized BaseDanmaku first() {
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public synchronized BaseDanmaku last() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    @Override
    public synchronized Collection<BaseDanmaku> getCollection() {
        return new ArrayList<>(items);
    }
}
