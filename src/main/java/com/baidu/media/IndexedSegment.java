package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexedSegment extends Segment2 {
    public IndexedSegment(DataReader2 reader, ContainerParser parser, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Byte order follows parser.finished: big-endian when set, little-endian otherwise. For
        // example, position 100, sampleRate 32 and index 2 read at 192.
        buffer.order(parser.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Reads the 4-byte word at offset 28 of the entry with the given index
        value = reader.readAt(buffer, parser.position + index * parser.sampleRate + 28L);
    }
}
