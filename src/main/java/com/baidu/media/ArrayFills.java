/*
 * Zeroes a range of a byte or int array by copying chunks from a shared 1024-element all-zero
 * array.
 */
package com.baidu.media;

public final class ArrayFills {
    private static final byte[] ZERO_BYTES = new byte[1024];
    private static final int[] ZERO_INTS = new int[1024];

    static void fillBytes(byte[] destination, int offset, int length) {
        int start = 0;

        while(start < length) {
            // Each pass copies at most 1024 elements, so length 2500 copies 1024, 1024, then 452;
            // zero or negative length copies nothing.
            int count = Math.min(start + 1024, length) - start;
            System.arraycopy(ZERO_BYTES, 0, destination, offset + start, count);
            start += count;
        }

    }

    static void fillInts(int[] destination, int offset, int length) {
        int start = 0;

        while(start < length) {
            int count = Math.min(start + 1024, length) - start;
            System.arraycopy(ZERO_INTS, 0, destination, offset + start, count);
            start += count;
        }

    }
}
