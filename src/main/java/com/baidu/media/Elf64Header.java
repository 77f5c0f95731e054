/*
 * Reads the fields of a 64-bit ELF file header through a BufferReader and builds program headers,
 * section headers and sections that share the same reader and header. The header passed to each of
 * them supplies the offsets, sizes and counts read here.
 */
package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends ElfHeader2 {
    private final BufferReader reader;

    public Elf64Header(boolean bigEndian, BufferReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;

        // Eight bytes fit the widest field read here, and the buffer's byte order follows the
        // endianness the caller detected.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        type = reader.readShort(buffer, 16);                    /* Object file type */

        // In the ELF64 layout the program and section header table offsets are 8-byte fields at
        // bytes 32 and 40.
        programHeaderOffset = reader.readLong(buffer, 32);
        sectionHeaderOffset = reader.readLong(buffer, 40);

        // Entry sizes and counts for both tables are 2-byte fields at bytes 54 to 60.
        programHeaderEntrySize = reader.readShort(buffer, 54);
        programHeaderCount = reader.readShort(buffer, 56);

        sectionHeaderEntrySize = reader.readShort(buffer, 58);
        sectionHeaderCount = reader.readShort(buffer, 60);

        // Byte 62 holds the index of the section whose strings name the sections.
        sectionNameIndex = reader.readShort(buffer, 62);
    }

    @Override
    public Segment3 getProgramHeader(long index, int align) throws IOException {
        return new Elf64ProgramHeader(reader, this, index, align);
    }

    @Override
    public LongValue getSectionHeader(int index) throws IOException {
        return new Elf64SectionHeader(reader, this, index);
    }

    @Override
    public TimingStats getSection(long offset) throws IOException {
        return new Elf64Section(reader, this, offset);
    }
}
