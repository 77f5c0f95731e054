/*
 * Reads one fixed-stride record through DataReader2 into the inherited start, elapsed, end and
 * total fields.
 */
package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordHeader extends TimingStats2 {

    public RecordHeader(DataReader2 reader2, ContainerParser parser, long pos) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        // parser.finished selects big-endian reads; otherwise little-endian.
        byteBuffer.order(parser.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Address is base plus stride times index: base 100, stride 48, pos 2 gives 196.
        long realPos = parser.durationUs + parser.trackCount * pos;
        this.start = reader2.readLong(byteBuffer, realPos);
        this.elapsed = reader2.readInt(byteBuffer, realPos + 8);
        this.end = reader2.readInt(byteBuffer, realPos + 16);
        this.total = reader2.readInt(byteBuffer, 40 + realPos);
    }

}
