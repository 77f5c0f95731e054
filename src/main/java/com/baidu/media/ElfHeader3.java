/*
 * Reads header values from a DataReader2 at fixed offsets into the fields inherited from
 * ContainerParser, using the byte order chosen by the flag. openSegment, openTrack and seekTo each
 * build a new object that shares the same source and this header.
 */
package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader3 extends ContainerParser {

    private final DataReader2 source;

    public ElfHeader3(boolean bigEndian, DataReader2 source) throws IOException {
        // The finished field holds the big-endian flag passed in.
        this.finished = bigEndian;
        this.source = source;
        // The same 4-byte buffer is reused for every read below, so the byte order set here
        // applies to all of them.
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.channelCount = source.readShort(bb, 16L);
        this.durationUs = source.readInt(bb, 28L);
        this.position = source.readInt(bb, 32L);
        this.trackCount = source.readShort(bb, 42L);
        this.width = source.readShort(bb, 44L);
        this.sampleRate = source.readShort(bb, 46L);
        this.height = source.readShort(bb, 48L);
        this.frameSize = source.readShort(bb, 50L);
    }

    @Override
    public TimedRange openSegment(long offset, int size) throws IOException {
        return new FileIndexEntry(source, this, offset, size);
    }

    @Override
    public Segment2 openTrack(int index) throws IOException {
        return new TrackSegment(source, this, index);
    }

    @Override
    public TimingStats2 seekTo(long timeUs) throws IOException {
        return new OffsetEntry(source, this, timeUs);
    }
}
