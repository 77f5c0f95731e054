/*
 * Keeps a list of TraceEntry items capped at maxSize by dropping the oldest entries from the
 * front. addAllAndTrim appends a batch, then trims and returns how many were dropped; setMaxSize
 * trims at once against the new cap. For example, 8 items with a cap of 5 lose the first 3, and 3
 * is returned.
 */
package com.baidu.media;

import java.util.LinkedList;
import java.util.List;

public class BoundedHistory {
    /**
     * LinkedList makes the repeated removal at index 0 in dropFirst cheap.
     */
    private final List<TraceEntry> items;
    private int maxSize;

    BoundedHistory(int maxSize) {
        this.maxSize = maxSize;
        this.items = new LinkedList<>();
    }

    private void dropFirst(int n) {
        for (int i = 0; i < n; i++) {
            this.items.remove(0);
        }
    }

    private int trimToMaxSize() {
        int excess = this.excessCount();
        if (excess > 0) {
            this.dropFirst(excess);
        }
        return excess;
    }

    private int excessCount() {
        int excess = this.items.size() - this.maxSize;
        // Clamped so a list below the cap reports 0 rather than a negative count.
        return excess < 0 ? 0 : excess;
    }

    List<TraceEntry> getItems() {
        return items;
    }

    int addAllAndTrim(List<TraceEntry> entries) {
        this.items.addAll(entries);
        return trimToMaxSize();
    }

    public int size() {
        return items.size();
    }

    public void removeLast() {
        // Throws IndexOutOfBoundsException on an empty list, since the index becomes -1.
        this.items.remove(this.items.size() - 1);
    }

    void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        this.trimToMaxSize();
    }
}
