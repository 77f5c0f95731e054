package com.baidu.media;

import java.lang.reflect.Array;
import java.util.HashMap;

/**
 * Helpers of the collection code: a HashMap sized so that expectedSize entries fit without rehashing,
 * and copying a slice of an internal array into a caller's typed array.
 */
public final class HashMapFactory {

    private HashMapFactory() {
    }

    public static <K, V> HashMap<K, V> create(int expectedSize) {
        int capacity = expectedSize < 3 ? expectedSize + 1
                : expectedSize < (1 << 30) ? (int) ((float) expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
        return new HashMap<>(capacity);
    }

    /**
     * Copies src[offset, offset + length) into dst, or into a new array of dst's component type when dst
     * is too small; a larger dst gets null after the last copied element.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] copyToArray(Object[] src, int offset, int length, T[] dst) {
        if (dst.length < length) {
            dst = (T[]) Array.newInstance(dst.getClass().getComponentType(), length);
        } else if (dst.length > length) {
            dst[length] = null;
        }
        System.arraycopy(src, offset, dst, 0, length);
        return dst;
    }
}
