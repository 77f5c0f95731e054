package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The section-header entry of a 64-bit header ({@link ElfHeader}): reads the 4-byte info word at offset 44
 * of the entry with the given index.
 */
public class SegmentImpl extends Segment2 {
    public SegmentImpl(DataReader2 reader, ContainerParser parser, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Byte order follows parser.finished: big-endian when set.
        buffer.order(parser.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        value = reader.readAt(buffer, parser.position + (long) index * parser.sampleRate + 44L);
    }
}
