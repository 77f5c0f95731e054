/*
 * Describes a stream as chunks held in four parallel arrays, one entry per chunk: byte size, byte
 * offset, duration and start time in microseconds. The arrays are stored as passed in, not copied,
 * so callers must give them equal lengths and leave them unchanged; length is taken from sizes
 * alone. getSeekPoints finds a chunk through getChunkIndex and turns its start time and offset
 * into one or two seek points.
 */
package com.baidu.media;

import java.util.Arrays;

public final class ChunkIndex implements SeekMap {
    public final int length;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    private final long durationUs;

    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        this.length = sizes.length;
        if (this.length > 0) {
            // Duration is the end of the last chunk: a last start of 9000000 plus a last duration
            // of 1000000 gives 10000000 microseconds, and an index with no chunks reports 0.
            this.durationUs = durationsUs[this.length - 1] + timesUs[this.length - 1];
        } else {
            this.durationUs = 0L;
        }

    }

    public int getChunkIndex(long timeUs) {
        return BinarySearchUtil.binarySearchFloor(this.timesUs, timeUs, true, true);
    }

    public boolean isSeekable() {
        return true;
    }

    public long getDurationUs() {
        return this.durationUs;
    }

    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        int chunkIndex = getChunkIndex(timeUs);
        SeekPoint seekPoint = new SeekPoint(this.timesUs[chunkIndex], this.offsets[chunkIndex]);
        // The following chunk is offered as a second point only when the found chunk starts
        // strictly before the requested time; an exact hit or the last chunk yields a single
        // point.
        if (seekPoint.timeUs < timeUs && chunkIndex != this.length - 1) {
            SeekPoint nextSeekPoint = new SeekPoint(this.timesUs[chunkIndex + 1], this.offsets[chunkIndex + 1]);
            return new SeekMap.SeekPoints(seekPoint, nextSeekPoint);
        } else {
            return new SeekMap.SeekPoints(seekPoint);
        }
    }

    public String toString() {
        int chunkCount = this.length;
        String sizesText = Arrays.toString(this.sizes);
        String offsetsText = Arrays.toString(this.offsets);
        return "ChunkIndex(length=" + chunkCount + ", sizes=" + sizesText + ", offsets=" + offsetsText + ", timeUs=" + Arrays.toString(this.timesUs) + ", durationsUs=" + Arrays.toString(this.durationsUs) + ")";
    }
}
