/*
 * Wraps an Item array with a fixed length, value-based equality over the elements and a lazily
 * cached hash code.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ItemArray {
    public final int length;
    private final Item[] items;
    private int hashCodeCache;

    /**
     * The varargs array is stored directly, and length is taken from it once.
     */
    public ItemArray(Item... items) {
        this.items = items;
        this.length = items.length;
    }

    @Nullable
    public Item getItem(int i) {
        // Indexes the array directly, so an index outside 0 to length-1 throws
        // ArrayIndexOutOfBoundsException.
        return items[i];
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ItemArray other = (ItemArray) obj;
        // Equal when both arrays have the same length and pairwise-equal elements, nulls included.
        return Arrays.equals(items, other.items);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a sum that comes out as 0 is recomputed on every call.
        if (hashCodeCache == 0) {
            hashCodeCache = 527 + Arrays.hashCode(items);
        }
        return hashCodeCache;
    }
}
