/*
 * Holds two byte arrays as a fixed pair of references; the getters return the stored arrays
 * themselves, not copies.
 */
package com.baidu.media;

public final class ByteArrayPair {
    private final byte[] first;
    private final byte[] second;

    ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public byte[] getFirst() {
        return this.first;
    }

    public byte[] getSecond() {
        return this.second;
    }
}
