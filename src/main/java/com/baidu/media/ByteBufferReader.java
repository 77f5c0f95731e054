package com.baidu.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A byte array with a read position and a limit, read as big-endian values by the media
 * extractors, sample queues and subtitle decoders (ADTS/AC-3, MPEG-PS/TS, FLAC, PGS). Reads move the
 * position forward; nothing checks the limit except bytesLeft, so callers check it first.
 */
public final class ByteBufferReader {
    private static final byte[] EMPTY = new byte[0];

    private byte[] data;
    private int position;
    private int limit;

    /** An empty array with limit 0. */
    public ByteBufferReader() {
        data = EMPTY;
    }

    /** A zeroed array of the given size, limit set to that size. */
    public ByteBufferReader(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Wraps data (not copied), limit set to its length. */
    public ByteBufferReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** Replaces the content by a zeroed array of at least limit bytes; position 0. */
    public void reset(int limit) {
        reset(capacity() < limit ? new byte[limit] : data, limit);
    }

    /** Wraps data (not copied); position 0, limit its length. */
    public void reset(byte[] data) {
        reset(data, data.length);
    }

    /** Same as reset(data): wraps data (not copied); position 0, limit its length. */
    public void resetData(byte[] data) {
        reset(data, data.length);
    }

    /** Same as reset(data, limit): wraps data (not copied); position 0, the given limit. */
    public void wrap(byte[] data, int limit) {
        reset(data, limit);
    }

    /** Wraps data (not copied); position 0, the given limit. */
    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    /**
     * Grows the backing array to at least minimumCapacity, keeping the content, position and
     * limit.
     */
    public void ensureCapacity(int minimumCapacity) {
        if (minimumCapacity > capacity()) {
            data = Arrays.copyOf(data, minimumCapacity);
        }
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int limit() {
        return limit;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit + " out of [0, " + data.length + "]");
        }
        this.limit = limit;
    }

    /** Same as setLimit: the array ends at the given offset (end of the current box). */
    public void get(int limit) {
        setLimit(limit);
    }

    /** Bytes left between the position and the limit (same as bytesLeft). */
    public int remaining() {
        return bytesLeft();
    }

    /** The read position (same as getPosition). */
    public int position() {
        return position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " out of [0, " + limit + "]");
        }
        this.position = position;
    }

    /** The backing array; its length may exceed the limit. */
    public byte[] getData() {
        return data;
    }

    /** The backing array (same as getData). */
    public byte[] array() {
        return data;
    }

    public int capacity() {
        return data.length;
    }

    public void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    /** Copies length bytes into buffer at offset. */
    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    /** The next byte, unsigned, without moving the position. */
    public int peekUnsignedByte() {
        return data[position] & 0xFF;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    /** Reads two bytes as an unsigned short (same as readUnsignedShort). */
    public int load() {
        return readUnsignedShort();
    }

    public int readUnsignedInt24() {
        return (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF);
    }

    public long readUnsignedInt() {
        return (data[position++] & 0xFFL) << 24
                | (data[position++] & 0xFFL) << 16
                | (data[position++] & 0xFFL) << 8
                | (data[position++] & 0xFFL);
    }

    /** Reads an unsigned 32-bit value that must fit in an int. */
    public int readUnsignedIntToInt() {
        int value = readInt();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    /**
     * Reads a number coded like a UTF-8 character (1 to 7 bytes, as in FLAC frame headers).
     * Throws NumberFormatException when the bytes are not such a coding.
     */
    public long readVariableLengthLong() {
        int length = 0;
        long value = data[position];
        for (int j = 7; j >= 0; j--) {
            if ((value & (1 << j)) == 0) {
                if (j < 6) {
                    value &= (1 << j) - 1;
                    length = 7 - j;
                } else if (j == 7) {
                    length = 1;
                }
                break;
            }
        }
        if (length == 0) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + value);
        }
        for (int i = 1; i < length; i++) {
            int x = data[position + i];
            if ((x & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + value);
            }
            value = (value << 6) | (x & 0x3F);
        }
        position += length;
        return value;
    }

    public int readInt() {
        return (data[position++] & 0xFF) << 24
                | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF);
    }

    /** Reads the whole stream into a heap buffer positioned at 0 (for decoders taking a ByteBuffer). */
    public static ByteBuffer fromStream(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(16 * 1024);
        byte[] chunk = new byte[16 * 1024];
        int n;
        while ((n = stream.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return ByteBuffer.wrap(out.toByteArray());
    }
}
