/*
 * Growable list of primitive longs that avoids boxing. add appends and doubles the backing array
 * when it is full. get checks the index against the logical size. toArray returns a copy trimmed
 * to that size.
 */
package com.baidu.media;

import java.util.Arrays;

public final class LongList {
    private long[] elements;
    private int size;

    public LongList() {
        this(32);
    }

    public LongList(int capacity) {
        this.elements = new long[capacity];
    }

    public void add(long e) {
        int i = this.size;
        long[] jArr = this.elements;
        if (i == jArr.length) {
            // Growth copies the old contents into a new array, going from 32 to 64 and then 128,
            // so the field must be reread before the write below.
            this.elements = Arrays.copyOf(jArr, i * 2);
        }
        jArr = this.elements;
        int i2 = this.size;
        this.size = i2 + 1;
        jArr[i2] = e;
    }

    public int size() {
        return this.size;
    }

    public long get(int index) {
        // Slots between size and the array length are unused, so those indices are rejected just
        // like negative ones.
        if (index < 0 || index >= this.size) {
            int i = this.size;
            StringBuilder stringBuilder = new StringBuilder(46);
            stringBuilder.append("Invalid index ");
            stringBuilder.append(index);
            stringBuilder.append(", size is ");
            stringBuilder.append(i);
            throw new IndexOutOfBoundsException(stringBuilder.toString());
        }
        return this.elements[index];
    }

    public long[] toArray() {
        return Arrays.copyOf(this.elements, this.size);
    }
}
