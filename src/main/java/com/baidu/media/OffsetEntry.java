/*
 * Reads four 32-bit fields of one indexed entry from a DataReader2, with byte order chosen by
 * containerParser.finished: big-endian when true, little-endian otherwise. The entry starts at
 * durationUs + trackCount * j, and its fields are taken at offsets 0, 4, 8 and 20.
 */
package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetEntry extends TimingStats2 {
    public OffsetEntry(DataReader2 dataReader2, ContainerParser containerParser, long j) throws IOException {
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(containerParser.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long j2 = containerParser.durationUs + (containerParser.trackCount * j);
        this.start = dataReader2.readInt(allocate, j2);
        this.elapsed = dataReader2.readInt(allocate, j2 + 4);
        this.end = dataReader2.readInt(allocate, j2 + 8);
        this.total = dataReader2.readInt(allocate, j2 + 20);
    }
}
