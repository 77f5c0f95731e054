/*
 * Reads the fixed fields of a 32-bit ELF file header through a BufferReader, at the standard ELF32
 * offsets and in the byte order the caller picks. The segment, program header and section header
 * accessors then build per-entry readers that share this header and the same reader.
 */
package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader32 extends ElfHeader2 {
    private final BufferReader reader;

    public ElfHeader32(boolean bigEndian, BufferReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        // One 4-byte buffer is reused for every read, since it fits both the 2-byte half fields
        // and the 4-byte word fields. Its byte order is set here, before the first read.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.type = reader.readHalf(buffer, 16L);
        this.programHeaderOffset = reader.readWord(buffer, 28L);
        this.sectionHeaderOffset = reader.readWord(buffer, 32L);
        this.programHeaderEntrySize = reader.readHalf(buffer, 42L);
        this.programHeaderCount = reader.readHalf(buffer, 44L);
        this.sectionHeaderEntrySize = reader.readHalf(buffer, 46L);
        this.sectionHeaderCount = reader.readHalf(buffer, 48L);
        this.sectionNameIndex = reader.readHalf(buffer, 50L);
    }

    @Override
    public Segment3 getSegment(long index, int count) throws IOException {
        return new SegmentImpl2(this.reader, this, index, count);
    }

    @Override
    public LongValue getProgramHeader(int index) throws IOException {
        return new ByteOffsetReader(this.reader, this, index);
    }

    @Override
    public TimingStats getSectionHeader(long index) throws IOException {
        return new SectionHeaderImpl(this.reader, this, index);
    }
}
