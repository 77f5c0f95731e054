/*
 * Adds 32-bit integer writers in both byte orders on top of ByteWriter.writeByte.
 */
package com.baidu.media;

import java.nio.ByteOrder;

public class LittleEndianWriter extends ByteWriter {
    /**
     * Writes the low byte first, so 0x01020304 becomes 04 03 02 01.
     */
    public void writeIntLittleEndian(int value) {
        writeByte((byte) (value & 0xFF));
        writeByte((byte) ((value >> 8) & 0xFF));
        writeByte((byte) ((value >> 16) & 0xFF));
        writeByte((byte) ((value >> 24) & 0xFF));
    }

    @Override
    public void ensureCapacity(int length) {
        // The order is set after the parent call, so it applies to whatever buffer that call
        // leaves in place.
        super.ensureCapacity(length);
        // 缓冲区使用大端字节序
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Writes the high byte first, so 0x01020304 becomes 01 02 03 04.
     */
    public void writeIntBigEndian(int value) {
        writeByte((byte) ((value >> 24) & 0xFF));
        writeByte((byte) ((value >> 16) & 0xFF));
        writeByte((byte) ((value >> 8) & 0xFF));
        writeByte((byte) (value & 0xFF));
    }
}
