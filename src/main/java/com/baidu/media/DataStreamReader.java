package com.baidu.media;

import android.text.TextUtils;

import java.io.IOException;

public class DataStreamReader extends WrappedStream {
    /**
     * One 4-byte scratch array per thread. Each read overwrites it, so callers must not keep it.
     */
    private static ThreadLocal<byte[]> buffer = new ThreadLocal<>();

    public DataStreamReader(ByteSource byteSource) {
        super(byteSource);
    }

    protected static byte[] getBuffer() {
        byte[] bytes = buffer.get();
        if (bytes == null) {
            byte[] created = new byte[4];
            buffer.set(created);
            return created;
        }
        return bytes;
    }

    public int readBigEndianInt() throws IOException {
        byte[] bytes = getBuffer();
        read(bytes, 0, 4);
        // Big-endian: bytes 00 00 01 02 give 258.
        return ((bytes[3] & 255) | ((bytes[2] & 255) << 8) | ((bytes[1] & 255) << 16)) | ((bytes[0] & 255) << 24);
    }

    public boolean matchesTag(String tag) throws IOException {
        // A tag that is not exactly 4 characters returns false without reading.
        if (!TextUtils.isEmpty(tag) && tag.length() == 4) {
            int readLittleEndianInt = readLittleEndianInt();
            for (int i = 0; i < 4; i++) {
                // The low byte is the first byte read, so tag ABCD matches the bytes A, B, C, D in
                // stream order.
                if ((255 & (readLittleEndianInt >> (i * 8))) != tag.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public short readBigEndianShort() throws IOException {
        byte[] bytes = getBuffer();
        read(bytes, 0, 2);
        return (short) ((bytes[1] & 255) | ((bytes[0] & 255) << 8));
    }

    public int readLittleEndianInt() throws IOException {
        byte[] bytes = getBuffer();
        read(bytes, 0, 4);
        // Little-endian: bytes 02 01 00 00 give 258.
        return ((bytes[3] & 255) << 24) | (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16);
    }
}
