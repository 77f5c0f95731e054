/*
 * Keeps values in a SparseArray keyed by sample time in non-decreasing order and answers lookups
 * for the entry in effect at a given time. The cursor field caches the last index found, so nearby
 * queries step only a few places. Each value that leaves the track, whether replaced, trimmed or
 * cleared, is handed to the ValueConsumer.
 */
package com.baidu.media;

import android.util.SparseArray;

public final class KeyedValueTrack<V> {
    private final ValueConsumer<V> consumer;
    private final SparseArray<V> values = new SparseArray<>();
    private int cursor;

    public KeyedValueTrack(ValueConsumer<V> consumer) {
        this.consumer = consumer;
        cursor = -1;
    }

    /**
     * Moves the cursor to the last key not above sampleTime, or to index 0 when sampleTime
     * precedes every key; e.g. with keys 0, 10, 20, get(15) returns the value at 10.
     */
    public V get(int sampleTime) {
        if (cursor == -1) {
            cursor = 0;
        }
        while (cursor > 0 && sampleTime < values.keyAt(cursor)) { //序号向前移动
            cursor--;
        }
        while (cursor < values.size() - 1 && sampleTime >= values.keyAt(cursor + 1)) {
            cursor++;
        }
        return values.valueAt(cursor);
    }

    public void put(int sampleTime, V value) {
        if (cursor == -1) {
            Checks.checkState(values.size() == 0);
            cursor = 0;
        }
        if (values.size() > 0) {
            int lastKey = values.keyAt(values.size() - 1);
            // Times must not decrease; an equal time makes append replace the last value, so the
            // old one goes to the consumer first.
            Checks.checkArgument(sampleTime >= lastKey);
            if (lastKey == sampleTime) {
                consumer.accept(values.valueAt(values.size() - 1));
            }
        }
        values.append(sampleTime, value);
    }

    public void trimAfter(int sampleTime) {
        for (int i = values.size() - 1; i >= 0 && sampleTime < values.keyAt(i); i--) {
            consumer.accept(values.valueAt(i));
            values.removeAt(i);
        }
        cursor = values.size() > 0 ? Math.min(cursor, values.size() - 1) : -1;
    }

    public boolean isEmpty() {
        return values.size() == 0;
    }

    public void clear() {
        for (int i = 0; i < values.size(); i++) {
            consumer.accept(values.valueAt(i));
        }
        cursor = -1;
        values.clear();

    }

    public V last() {
        return values.valueAt(values.size() - 1);
    }

    /**
     * Keeps the entry in effect at sampleTime: with keys 0, 10, 20, trimBefore(15) drops only key
     * 0.
     */
    public void trimBefore(int sampleTime) {
        int pos = 0;
        while (pos < values.size() - 1 && sampleTime >= values.keyAt(pos + 1)) {
            consumer.accept(values.valueAt(pos));
            values.removeAt(pos);
            if (cursor > 0) {
                cursor--;
            }
        }
    }
}
