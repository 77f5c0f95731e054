package com.baidu.media;

/**
 * A 2D matrix of bits as the barcode readers use it: x is the column, y the row, (0, 0) the top
 * left. true means a black module. Bits are packed 32 to an int, row by row.
 */
public final class BitMatrix {
    private final int width;
    private final int height;
    private final int rowSize;
    private final int[] bits;

    public BitMatrix(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        this.rowSize = (width + 31) / 32;
        this.bits = new int[rowSize * height];
    }

    /** True when the bit at column x, row y is set (black). */
    public boolean get(int x, int y) {
        int offset = y * rowSize + (x / 32);
        return ((bits[offset] >>> (x & 0x1f)) & 1) != 0;
    }

    /** Sets the bit at column x, row y. */
    public void set(int x, int y) {
        int offset = y * rowSize + (x / 32);
        bits[offset] |= 1 << (x & 0x1f);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The smallest rectangle holding all set bits, as {left, top, width, height}, or null when no
     * bit is set.
     */
    public int[] getEnclosingRectangle() {
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x32 = 0; x32 < rowSize; x32++) {
                int theBits = bits[y * rowSize + x32];
                if (theBits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    if (x32 * 32 < left) {
                        int bit = 0;
                        while ((theBits << (31 - bit)) == 0) {
                            bit++;
                        }
                        if ((x32 * 32 + bit) < left) {
                            left = x32 * 32 + bit;
                        }
                    }
                    if (x32 * 32 + 31 > right) {
                        int bit = 31;
                        while ((theBits >>> bit) == 0) {
                            bit--;
                        }
                        if ((x32 * 32 + bit) > right) {
                            right = x32 * 32 + bit;
                        }
                    }
                }
            }
        }
        if (right < left || bottom < top) {
            return null;
        }
        return new int[]{left, top, right - left + 1, bottom - top + 1};
    }

    /** {x, y} of the first set bit in reading order (top row first, left to right), or null. */
    public int[] getTopLeftOnBit() {
        int bitsOffset = 0;
        while (bitsOffset < bits.length && bits[bitsOffset] == 0) {
            bitsOffset++;
        }
        if (bitsOffset == bits.length) {
            return null;
        }
        int y = bitsOffset / rowSize;
        int x = (bitsOffset % rowSize) * 32;
        int theBits = bits[bitsOffset];
        int bit = 0;
        while ((theBits << (31 - bit)) == 0) {
            bit++;
        }
        x += bit;
        return new int[]{x, y};
    }

    /** {x, y} of the last set bit in reading order (bottom row last, right to left), or null. */
    public int[] getBottomRightOnBit() {
        int bitsOffset = bits.length - 1;
        while (bitsOffset >= 0 && bits[bitsOffset] == 0) {
            bitsOffset--;
        }
        if (bitsOffset < 0) {
            return null;
        }
        int y = bitsOffset / rowSize;
        int x = (bitsOffset % rowSize) * 32;
        int theBits = bits[bitsOffset];
        int bit = 31;
        while ((theBits >>> bit) == 0) {
            bit--;
        }
        x += bit;
        return new int[]{x, y};
    }
}
