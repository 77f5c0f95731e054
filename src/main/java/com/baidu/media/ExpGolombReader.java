/*
 * Reads bits most-significant first from a byte array. A shared cursor in bytePos and bitOffset is
 * advanced by every read, so successive readUe, readSe and readBits calls continue where the last
 * one stopped. Reading past the end of the array throws IndexOutOfBoundsException.
 */
package com.baidu.media;

/** Reads Exp-Golomb coded values bit by bit from an SPS byte buffer. */
public final class ExpGolombReader {
    public int bitOffset;
    public int bytePos;
    public final byte[] data;

    public ExpGolombReader(byte[] data) {
        this.data = data;
    }

    /**
     * Counts zero bits up to the first 1, then reads that many more bits. For 00111 it counts 2
     * zeros, reads 11 = 3, and returns (1<<2) - 1 + 3 = 6.
     */
    public final int readUe() {
        int leadingZeroBits = 0;
        while (true) {
            if (bytePos >= data.length) throw new IndexOutOfBoundsException("sps overflow");
            int bit = (data[bytePos] >> (7 - bitOffset)) & 1;
            bitOffset++;
            if (bitOffset == 8) {
                bitOffset = 0;
                bytePos++;
            }
            if (bit == 1) break;
            leadingZeroBits++;
            if (leadingZeroBits > 31) throw new IllegalStateException("ue too long");
        }
        if (leadingZeroBits == 0) return 0;
        int value = readBits(leadingZeroBits);
        return (1 << leadingZeroBits) - 1 + value;
    }

    public final int readSe() {
        int ue = readUe();
        // Odd codes map to positive values and even codes to negative ones: ue 1 gives 1, 2 gives
        // -1, 3 gives 2, and 0 gives 0.
        int sign = (ue & 1) == 1 ? 1 : -1;
        return sign * ((ue + 1) / 2);
    }

    public final int readBits(int count) {
        int value = 0;
        for (int n = 0; n < count; n++) {
            value = value << 1;
            if (bytePos >= data.length) throw new IndexOutOfBoundsException("sps overflow");
            int bit = (data[bytePos] >> (7 - bitOffset)) & 1;
            bitOffset++;
            if (bitOffset == 8) {
                bitOffset = 0;
                bytePos++;
            }
            value = value | bit;
        }
        return value;
    }
}
