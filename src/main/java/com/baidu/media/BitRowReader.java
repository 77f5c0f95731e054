package com.baidu.media;

/**
 * A fixed-size row of bits, as the 1D barcode readers scan it: bit i is module i from the left,
 * set meaning black. Bits are packed 32 to an int.
 */
public final class BitRowReader {
    private final int[] bits;
    private final int size;

    public BitRowReader(int size) {
        this.size = size;
        this.bits = new int[(size + 31) / 32];
    }

    public int getSize() {
        return size;
    }

    public boolean get(int i) {
        return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    public void setBit(int i) {
        bits[i / 32] |= 1 << (i & 0x1F);
    }

    /** Index of the first set bit at or after from, or getSize() when there is none. */
    public int getNextSet(int from) {
        if (from >= size) {
            return size;
        }
        int bitsOffset = from / 32;
        int currentBits = bits[bitsOffset];
        // Mask off the bits below from.
        currentBits &= -(1 << (from & 0x1F));
        while (currentBits == 0) {
            if (++bitsOffset == bits.length) {
                return size;
            }
            currentBits = bits[bitsOffset];
        }
        int result = (bitsOffset * 32) + Integer.numberOfTrailingZeros(currentBits);
        return Math.min(result, size);
    }

    /** Index of the first unset bit at or after from, or getSize() when there is none. */
    public int getNextUnset(int from) {
        if (from >= size) {
            return size;
        }
        int bitsOffset = from / 32;
        int currentBits = ~bits[bitsOffset];
        currentBits &= -(1 << (from & 0x1F));
        while (currentBits == 0) {
            if (++bitsOffset == bits.length) {
                return size;
            }
            currentBits = ~bits[bitsOffset];
        }
        int result = (bitsOffset * 32) + Integer.numberOfTrailingZeros(currentBits);
        return Math.min(result, size);
    }

    /** True when every bit in [start, end) equals value; an empty range is true. */
    public boolean isRange(int start, int end, boolean value) {
        if (end < start || start < 0 || end > size) {
            throw new IllegalArgumentException();
        }
        for (int i = start; i < end; i++) {
            if (get(i) != value) {
                return false;
            }
        }
        return true;
    }
}
