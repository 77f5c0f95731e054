package com.baidu.media;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Random-access reader over an ELF file for the header classes ({@link ElfHeader}, {@link ElfHeader3}) and the
 * entries they open: each read fills the caller's buffer (whose byte order the caller has set) from an absolute
 * file offset and returns the value unsigned.
 */
public class DataReader2 implements Closeable {
    private final FileInputStream inputStream;
    private final FileChannel channel;

    public DataReader2(File file) throws IOException {
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException("File is null or does not exist");
        }
        this.inputStream = new FileInputStream(file);
        this.channel = inputStream.getChannel();
    }

    /** Reads an unsigned 16-bit half word at {@code offset}. */
    public int readShort(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 2);
        return buffer.getShort() & 0xFFFF;
    }

    /** Reads an unsigned 32-bit word at {@code offset}. */
    public long readInt(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    /** Reads the 32-bit word of an entry at {@code offset}. */
    public long readAt(ByteBuffer buffer, long offset) throws IOException {
        return readInt(buffer, offset);
    }

    /** Reads a 64-bit value at {@code offset}. */
    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        return buffer.getLong();
    }

    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        long position = offset;
        while (buffer.remaining() > 0) {
            int count = channel.read(buffer, position);
            if (count == -1) {
                throw new EOFException();
            }
            position += count;
        }
        buffer.position(0);
    }

    @Override
    public void close() throws IOException {
        channel.close();
        inputStream.close();
    }
}
