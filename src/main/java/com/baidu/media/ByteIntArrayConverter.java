/*
 * Packs bytes into ints four at a time in little-endian order, on buffers that must first be
 * attached with setBuffers.
 */
package com.baidu.media;

/**
 * Conversion helper that converts byte[] to int[].
 */
public final class ByteIntArrayConverter {

    private byte[] bytes;
    private int[] ints;

    ByteIntArrayConverter() {}

    /**
     * Sets the byte and int buffers.
     */
    static void setBuffers(ByteIntArrayConverter converter, byte[] bytes, int[] ints) {
        converter.bytes = bytes;
        converter.ints = ints;
    }

    static void decodeLittleEndianInts(ByteIntArrayConverter converter, int length) {
        int[] ints = converter.ints;
        byte[] bytes = converter.bytes;
        for (int i = 0; i < length; i++) {
            // Bytes 01 02 03 04 give 0x04030201; masking with 0xFF stops sign extension, and bytes
            // must hold 4*length entries.
            ints[i] = (bytes[i * 4] & 0xFF) | (bytes[i * 4 + 1] & 0xFF) << 8 | (bytes[i * 4 + 2] & 0xFF) << 16
                    | (bytes[i * 4 + 3] & 0xFF) << 24;
        }
    }
}
