package com.baidu.media;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A byte array with a read position and a limit, read as big-endian values by the media
 * extractors and readers (FLV, MPEG-PS/TS, AAC, motion photos, projection records). Reads move the
 * position forward; nothing checks the limit except bytesLeft, so callers check it first.
 * ByteBufferReader is the same reader under the name other media files use.
 */
public class ParsableByteArray2 {
    private static final byte[] EMPTY = new byte[0];

    protected byte[] data;
    protected int position;
    protected int limit;

    /** An empty array with limit 0. */
    public ParsableByteArray2() {
        data = EMPTY;
    }

    /** A zeroed array of the given size, limit set to that size. */
    public ParsableByteArray2(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Wraps data (not copied), limit set to its length. */
    public ParsableByteArray2(byte[] data) {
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

    public int getLimit() {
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

    public int capacity() {
        return data.length;
    }

    public void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    public void skip(int bytes) {
        skipBytes(bytes);
    }

    /** Copies length bytes into buffer at offset. */
    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    /** Reads the next byte unsigned (same as readUnsignedByte). */
    public int countDownListener() {
        return readUnsignedByte();
    }

    /** Reads the one-byte version field of a full box (same as readUnsignedByte). */
    public int readVersion() {
        return readUnsignedByte();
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

    public int readInt() {
        return (data[position++] & 0xFF) << 24
                | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF);
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    /**
     * Reads a UTF-8 string up to the next zero byte (or the limit) and moves past that zero byte.
     * Returns null when no bytes are left.
     */
    public String readNullTerminatedString() {
        if (bytesLeft() == 0) {
            return null;
        }
        int end = position;
        while (end < limit && data[end] != 0) {
            end++;
        }
        String value = new String(data, position, end - position, StandardCharsets.UTF_8);
        position = end;
        if (position < limit) {
            position++;
        }
        return value;
    }
}
