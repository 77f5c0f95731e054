package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<T, Y> {

    /**
     * Access order means iteration starts at the least recently used entry, and get counts as a
     * use.
     */
    private final Map<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);
    private long currentSize;
    private final long initialMaxSize;
    private long maxSize;


    private void trimToMaxSize() {
        trimToSize(maxSize);
    }

    /** Removes all items from the cache. */
    public void evictAll() {
        trimToSize(0);
    }

    /**
     * The number of units of a size metric each item in the cache represents.
     * <p>
     * A subclass would want to override this is if they want to change the size
     * metric corresponding to each entry. Not specifying how big an
     * item is in terms of your metric will make every single entry take
     * one unit of cache space.
     */
    protected int sizeOf(@Nullable Y item) {
        return 1;
    }


    /**
     * Callback called when an item is removed from the cache.
     *
     * @param key  the key of the item being removed
     * @param item the item being removed
     */
    protected void entryRemoved(@NonNull T key, @Nullable Y item) {
    }

    public LruCache2(long size) {
        this.initialMaxSize = size;
        this.maxSize = size;
    }
    /**
     * Returns the current maximum size of the cache.
     */
    public synchronized long getMaxSize() {
        return maxSize;
    }
    /**
     * Evicts least recently used entries until the current size is at most the given size.
     */
    protected synchronized void trimToSize(long size) {
        Map.Entry<T, Y> last;
        // Always removes from the head, which is the least recently used entry; evictAll passes 0
        // to empty the cache.
        while (currentSize > size) {
            Iterator<Map.Entry<T, Y>> cache = map.entrySet().iterator();
            last = cache.next();
            Y toRemove = last.getValue();
            currentSize -= sizeOf(toRemove);
            T key = last.getKey();
            cache.remove();
            entryRemoved(key, toRemove);
        }
    }

    /**
     * Returns the item stored for the given key, or null.
     */
    @Nullable
    public synchronized Y get(@NonNull T key) {
        return map.get(key);
    }

    /**
     * Removes the item stored for the given key and returns it, or null.
     */
    @Nullable
    public synchronized Y remove(@NonNull T key) {
        Y value = map.remove(key);
        if (value != null) {
            currentSize -= sizeOf(value);
        }
        return value;
    }

    /**
     * Stores the item for the given key and returns the previous item, or null.
     */
    @Nullable
    public synchronized Y put(@NonNull T key, @Nullable Y value) {
        long itemSize = sizeOf(value);
        // Oversized items are reported as removed and never stored; any entry already under the
        // key is kept. With the default size of 1 and maxSize 1, nothing is ever stored.
        if (itemSize >= maxSize) {
            entryRemoved(key, value);
            return null;
        }
        // Null values are stored but add nothing to the size.
        if (value != null) {
            currentSize += itemSize;
        }
        Y old = map.put(key, value);
        if (old != null) {
            currentSize -= sizeOf(old);
            // Re-putting an equal value replaces it without reporting a removal.
            if (!old.equals(value)) {
                entryRemoved(key, old);
            }
        }
        trimToMaxSize();
        return old;
    }

}
