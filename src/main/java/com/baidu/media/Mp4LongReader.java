/*
 * Reads one 8-byte value into the inherited value field, taken from table entry i at byte 44
 * within that entry, through a buffer set to the header's byte order.
 */
package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Mp4LongReader extends LongValue {

    public Mp4LongReader(BufferReader reader, ElfHeader2 hdr, int i) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        ByteOrder order = hdr.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
        buffer.order(order);

        value = reader.readLongAt(buffer, hdr.tableOffset + (i * hdr.entrySize) + 44L);
    }
}
