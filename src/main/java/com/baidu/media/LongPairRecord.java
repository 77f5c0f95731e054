package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A 16-byte entry holding two 64-bit values. */
public class LongPairRecord extends TimedRange {

    /**
     * Reads the entry at {@code mediaIndex} using the byte order given by the container.
     */
    public LongPairRecord(
            DataReader2 reader, ContainerParser container, long sampleTablePosition, int mediaIndex)
            throws IOException {
        // Eight bytes per value. Finished containers are read big-endian, others little-endian.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        if (container.finished) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        // Entries are 16 bytes apart, so index 3 starts 48 bytes past the table position.
        long start = sampleTablePosition + mediaIndex * 16;
        startTime = reader.readLong(buffer, start);
        endTime = reader.readLong(buffer, start + 8);
    }
}
