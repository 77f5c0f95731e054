/*
 * Reads unsigned big-endian bit fields of 1 to 32 bits from a byte array, most significant bit
 * first. The cursor is byteOffset plus bitOffset, which counts the 0 to 7 bits already used in the
 * current byte. Each readBits call moves the cursor forward, so successive reads walk the array in
 * order.
 */
package com.baidu.media;

public final class BitReader2 {

    private final byte[] data;
    private int byteOffset;
    private int bitOffset;

    public BitReader2(byte[] data) {
        this.data = data;
    }

    /**
     * Counts the unread bits from the cursor; readBits uses it to reject reads that run past the
     * end.
     */
    public int remainingBits() {
        return (data.length - byteOffset) * 8 - bitOffset;
    }

    public int getByteOffset() {
        return byteOffset;
    }

    public int getBitOffset() {
        return bitOffset;
    }

    /**
     * Example: with bitOffset 3, readBits(7) takes the low 5 bits of the current byte (shift 0,
     * mask 0x1f) and moves to the next byte. It then appends that byte's top 2 bits (mask 0xc0),
     * leaving bitOffset at 2.
     */
    public int readBits(int numBits) {
        if (numBits <= 0 || numBits > 32 || numBits > remainingBits()) {
            throw new IllegalArgumentException(String.valueOf(numBits));
        }
        int result = 0;

        // Read bits up to the first byte boundary
        if (bitOffset > 0) {
            // Offset into the first byte
            int numBitsToTake = Math.min(numBits, 8 - bitOffset);
            int shift = 8 - (bitOffset + numBitsToTake);
            // truncate
            int mask = (0xff >> (8 - numBitsToTake)) << shift;
            result = (data[byteOffset] & mask) >> shift;
            numBits -= numBitsToTake;
            bitOffset += numBitsToTake;
            if (bitOffset == 8) {
                bitOffset = 0;
                byteOffset++;
            }
        }
        // Read whole bytes
        if (numBits > 0) {
            while (numBits >= 8) {
                // shift the result and append the next byte
                result = (result << 8) | (data[byteOffset] & 0xff);
                byteOffset++;
                numBits -= 8;
            }
            if (numBits > 0) {
                // Truncate trailing bits
                int shift = 8 - numBits;
                int mask = (0xff >> shift) << shift;
                result <<= numBits;
                result |= (data[byteOffset] & mask) >> shift;
                bitOffset += numBits;
            }
        }
        return result;

    }

}
