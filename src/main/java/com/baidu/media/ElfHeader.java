/*
 * Reads a header's fields from fixed byte offsets through a DataReader2 into the inherited
 * ContainerParser fields, then builds segment, track and seek readers that share this header and
 * the same reader.
 */
package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends ContainerParser {
    private final DataReader2 reader;

    public ElfHeader(boolean bigEndian, DataReader2 dataReader2) throws IOException {
        // The byte-order flag is kept in the inherited finished field as given.
        this.finished = bigEndian;
        this.reader = dataReader2;
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // One 8-byte buffer in the chosen byte order is reused for every read, enough for the
        // widest 64-bit field.
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Header fields are read from fixed byte offsets: half words (readShort) and 64-bit offsets (readLong)
        this.channelCount = dataReader2.readShort(buffer, 16);
        this.durationUs = dataReader2.readLong(buffer, 32);
        this.position = dataReader2.readLong(buffer, 40);
        // Offsets 54 to 62 are five consecutive two-byte fields.
        this.trackCount = dataReader2.readShort(buffer, 54);
        this.width = dataReader2.readShort(buffer, 56);
        this.sampleRate = dataReader2.readShort(buffer, 58);
        this.height = dataReader2.readShort(buffer, 60);
        this.frameSize = dataReader2.readShort(buffer, 62);
    }

    @Override
    public TimedRange openSegment(long offset, int index) throws IOException {
        return new LongPairRecord(this.reader, this, offset, index);
    }

    @Override
    public Segment2 openTrack(int index) throws IOException {
        return new SegmentImpl(this.reader, this, index);
    }

    @Override
    public TimingStats2 seekTo(long offset) throws IOException {
        return new RecordHeader(this.reader, this, offset);
    }
}
