/*
 * Writes bytes into one reusable little-endian heap buffer that starts at 10 KiB. ensureCapacity
 * replaces the buffer only when more room is asked for, and every call rewinds the position to
 * zero.
 */
package com.baidu.media;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A utility class Bytewriter.
 */
public class ByteWriter implements ResourceHandle
{
    protected ByteBuffer buffer;

    /**
     * Construction of the bytewriter.
     */
    public ByteWriter()
    {
        ensureCapacity(1024 * 10);
    }

    /**
     * Moves relative to the current position, so seek(-4) at position 10 lands on 6.
     */
    public void seek(int offset)
    {
        ((Buffer) buffer).position(offset + getPosition());
    }

    @Override
    public void close()
    {
        //Do nothing.
    }

    public int getPosition()
    {
        return buffer.position();
    }

    public void write(byte[] data)
    {
        buffer.put(data);
    }

    public void writeByte(byte data)
    {
        buffer.put(data);
    }

    /**
     * Returns the backing array of the buffer.
     */
    public byte[] toByteArray()
    {
        // Returns the whole backing array, including bytes past the current position.
        return buffer.array();
    }

    public void ensureCapacity(int capacity)
    {
        if (buffer == null || capacity > buffer.capacity())
        {
            buffer = ByteBuffer.allocate(capacity);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        ((Buffer) buffer).clear();
    }
}
