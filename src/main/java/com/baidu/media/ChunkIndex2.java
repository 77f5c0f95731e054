/*
 * Holds a per-sample table of offsets, sizes, timestamps and flags for one track. It finds the
 * nearest key-frame sample before or after a time by binary-searching the timestamps and then
 * scanning the flags.
 */
package com.baidu.media;

public final class ChunkIndex2 {
    public final int length;
    public final int maximumSize;
    public final long[] offsets;
    public final int[] sizes;
    public final long[] timesUs;
    public final int[] flags;
    public final long durationUs;
    public final MediaTrack format;

    public ChunkIndex2(MediaTrack format, long[] offsets, int[] sizes, int maximumSize,
            long[] timesUs, int[] flags, long durationUs) {
        // All four arrays must have equal length, since each index describes one sample across
        // them.
        Assertions.checkArgument(sizes.length == timesUs.length);
        Assertions.checkArgument(offsets.length == timesUs.length);
        Assertions.checkArgument(flags.length == timesUs.length);

        this.format = format;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.durationUs = durationUs;
        length = offsets.length;
        // The caller's flags array is changed in place, and an empty table is left untouched.
        if (flags.length > 0) {
            // mark the last sample
            flags[flags.length - 1] |= 0x20000000;
        }
    }

    /**
     * Scans back from the floor index to the first flag with bit 1 set, returning -1 if there is
     * none; e.g. flags {1,0,0,1} with floor index 2 returns 0.
     */
    public int indexOfPrecedingSync(long timeUs) {
        int index = BinarySearchUtil.binarySearchFloor(timesUs, timeUs, true, false);
        for (int i = index; i >= 0; i--) {
            // key frame flag
            if ((flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfNextSync(long timeUs) {
        int index = BinarySearchUtil.binarySearchCeil(timesUs, timeUs, true, false);
        for (int i = index; i < timesUs.length; i++) {
            // key frame flag
            if ((flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }
}
