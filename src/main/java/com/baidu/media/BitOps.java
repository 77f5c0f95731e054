package com.baidu.media;

/** Bit helpers of the random number sources. */
public final class BitOps {

    private BitOps() {
    }

    /** The upper bitCount bits of value as a non-negative int; 0 when bitCount is 0. */
    public static int takeUpperBits(int value, int bitCount) {
        // (-bitCount >> 31) is all ones for bitCount > 0 and zero for bitCount == 0.
        return (value >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
