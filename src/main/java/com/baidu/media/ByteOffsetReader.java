package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteOffsetReader extends LongValue {
    public ByteOffsetReader(BufferReader bufferReader, ElfHeader2 elfHeader2, int index) throws IOException {
        ByteBuffer allocate = ByteBuffer.allocate(4);
        // Byte order follows the header's bigEndian flag, so the word reads correctly from either
        // kind of file.
        allocate.order(elfHeader2.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Reads the 4-byte word at offset 28 of the entry at the given index.
        this.value = bufferReader.readWord(allocate, elfHeader2.sectionHeaderOffset + (index * elfHeader2.sectionHeaderEntrySize) + 28);
    }
}
