package com.baidu.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * ParsableByteArray2 under the name that the subtitle decoders, sample queues and FLAC/AC-3 readers
 * use, with the extra reads and aliases they call.
 */
public final class ByteBufferReader extends ParsableByteArray2 {
    /** An empty array with limit 0. */
    public ByteBufferReader() {
    }

    /** A zeroed array of the given size, limit set to that size. */
    public ByteBufferReader(int limit) {
        super(limit);
    }

    /** Wraps data (not copied), limit set to its length. */
    public ByteBufferReader(byte[] data) {
        super(data);
    }

    /** Same as reset(data): wraps data (not copied); position 0, limit its length. */
    public void resetData(byte[] data) {
        reset(data, data.length);
    }

    /** Same as reset(data, limit): wraps data (not copied); position 0, the given limit. */
    public void wrap(byte[] data, int limit) {
        reset(data, limit);
    }

    /** Bytes left between the position and the limit (same as bytesLeft). */
    public int remaining() {
        return bytesLeft();
    }

    /** The read position (same as getPosition). */
    public int position() {
        return position;
    }

    /** The backing array (same as getData). */
    public byte[] array() {
        return data;
    }

    /** The next byte, unsigned, without moving the position. */
    public int peekUnsignedByte() {
        return data[position] & 0xFF;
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
