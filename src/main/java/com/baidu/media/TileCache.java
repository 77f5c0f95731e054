/*
 * Keeps tile bitmaps in two priority queues plus a separate thumbnail list, and recycles any
 * bitmap it evicts, rejects or clears. put trims and then adds to the cached queue. releaseInUse
 * moves every cached tile into the used queue, and reuse moves a matching used tile back with a
 * new priority. The two queues share lock, while the thumbnail list is guarded by its own monitor.
 */
package com.baidu.media;

import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class TileCache {
    /**
     * The lowest priority sits at each queue's head, so poll evicts it first.
     */
    private final AccessOrderComparator comparator = new AccessOrderComparator();
    private final List<TileEntry> entries = new ArrayList<>();
    private final PriorityQueue<TileEntry> cachedQueue = new PriorityQueue<>(ViewerConstants.Cache.CACHE_SIZE, comparator);
    private final PriorityQueue<TileEntry> usedQueue = new PriorityQueue<>(ViewerConstants.Cache.CACHE_SIZE, comparator);
    private final Object lock = new Object();

    @Nullable
    private static TileEntry find(PriorityQueue<TileEntry> queue, TileEntry entry) {
        for (TileEntry item : queue) {
            if (item.equals(entry)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A duplicate is rejected by recycling the incoming tile's bitmap, so the stored entry stays.
     */
    private void addUnique(Collection<TileEntry> list, TileEntry tile) {
        for (TileEntry entry : list) {
            if (entry.equals(tile)) {
                tile.getBitmap().recycle();
                return;
            }
        }
        list.add(tile);
    }

    private void trimToSize() {
        synchronized (lock) {
            // Evicts used tiles first, then cached ones, until the total drops below CACHE_SIZE,
            // leaving room for one put. With CACHE_SIZE 10, one used and ten cached tiles, the
            // used tile goes, then one lowest-priority cached tile.
            while (cachedQueue.size() + usedQueue.size() >= ViewerConstants.Cache.CACHE_SIZE && !usedQueue.isEmpty()) {
                TileEntry tile = usedQueue.poll();
                tile.getBitmap().recycle();
            }
            while (cachedQueue.size() + usedQueue.size() >= ViewerConstants.Cache.CACHE_SIZE && !cachedQueue.isEmpty()) {
                TileEntry entry = cachedQueue.poll();
                entry.getBitmap().recycle();
            }
        }
    }

    public boolean reuse(int level, RectF bounds, int priority) {
        TileEntry entry = new TileEntry(level, null, bounds, false, 0);
        synchronized (lock) {
            TileEntry found = find(usedQueue, entry);
            // The tile is removed before setPriority because a PriorityQueue does not reorder an
            // element whose priority changes in place.
            if (found != null) {
                usedQueue.remove(found);
                found.setPriority(priority);
                cachedQueue.offer(found);
                return true;
            }
            // A hit in the cached queue returns true without changing its priority.
            found = find(cachedQueue, entry);
            if (found != null) {
                return true;
            }
        }
        return false;
    }

    public void add(TileEntry tile) {
        synchronized (entries) {
            // The oldest thumbnail at index 0 is recycled even if the new tile turns out to be a
            // duplicate.
            while (entries.size() >= ViewerConstants.Cache.THUMBNAILS_CACHE_SIZE) {
                TileEntry tile1 = entries.remove(0);
                tile1.getBitmap().recycle();
            }
            addUnique(entries, tile);
        }
    }

    public List<TileEntry> getEntries() {
        synchronized (entries) {
            // The live list is returned, not a copy, so the monitor covers only the return itself.
            return entries;
        }
    }

    public void put(TileEntry tile) {
        synchronized (lock) {
            trimToSize();
            cachedQueue.offer(tile);
        }
    }

    public void releaseInUse() {
        synchronized (lock) {
            // Every cached tile becomes used, so a later trimToSize evicts these before anything
            // put afterwards.
            usedQueue.addAll(cachedQueue);
            cachedQueue.clear();
        }
    }

    public List<TileEntry> getAll() {
        synchronized (lock) {
            // A fresh list with used tiles first, each queue in iteration order rather than
            // priority order.
            List<TileEntry> list = new ArrayList<>(usedQueue);
            list.addAll(cachedQueue);
            return list;
        }
    }

    public boolean contains(int level, RectF bounds) {
        TileEntry entry = new TileEntry(level, null, bounds, true, 0);
        synchronized (entries) {
            for (TileEntry item : entries) {
                if (item.equals(entry)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Recycles every bitmap in all three collections, taking the two monitors one after the other
     * rather than nested.
     */
    public void clear() {
        synchronized (lock) {
            for (TileEntry entry : usedQueue) {
                entry.getBitmap().recycle();
            }
            usedQueue.clear();
            for (TileEntry entry : cachedQueue) {
                entry.getBitmap().recycle();
            }
            cachedQueue.clear();
        }
        synchronized (entries) {
            for (TileEntry tile : entries) {
                tile.getBitmap().recycle();
            }
            entries.clear();
        }
    }

    public class AccessOrderComparator implements Comparator<TileEntry> {
        AccessOrderComparator() {
        }

        @Override
        public int compare(TileEntry e1, TileEntry e2) {
            // Equal priorities compare as 0, so their relative order within a queue is
            // unspecified.
            if (e1.getPriority() == e2.getPriority()) {
                return 0;
            }
            return e1.getPriority() > e2.getPriority() ? 1 : -1;
        }
    }
}
