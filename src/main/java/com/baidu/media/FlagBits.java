/*
 * Static helpers for int bit masks: combine masks, test for shared bits, clear bits.
 */
package com.baidu.media;

public final class FlagBits {

    public static int union(int mask1, int mask2) {
        return mask1 | mask2;
    }

    public static boolean hasFlag(int flags, int flagToCheck) {
        // True if any bit of flagToCheck is set, e.g. hasFlag(0b101, 0b110) is true.
        return (flags & flagToCheck) != 0;
    }

    public static int removeFlags(int flags, int flagsToRemove) {
        return flags & ~flagsToRemove;
    }
}
