package com.baidu.media;

public final class HashUtil2 {
    // Power-of-two table size for the expected number of entries and the given load factor
    static int tableSize(int expectedSize, double loadFactor) {
        int size = Math.max(expectedSize, 2);
        int tableSize = Integer.highestOneBit(size);
        // Example: 10 entries at 0.75 give highestOneBit 8 and capacity 6, so the table doubles to
        // 16.
        if (size > (int) (loadFactor * tableSize)) {
            int doubled = tableSize << 1;
            // Doubling 2^30 overflows to a negative value, so the size is capped at 2^30.
            return doubled > 0 ? doubled : 1073741824;
        }
        return tableSize;
    }

    static int hash(Object value) {
        int hashCode;
        // Null hashes to spread(0), which is 0.
        if(value == null) {
            hashCode = 0;
        }
        else {
            hashCode = value.hashCode();
        }

        return HashUtil2.spread(hashCode);
    }

    // Mixes the bits of a hash code with multiply and rotate steps
    static int spread(int hashCode) {
        int rotated = Integer.rotateLeft(-862048943 * hashCode, 15);
        return rotated * 461845907;
    }
}
