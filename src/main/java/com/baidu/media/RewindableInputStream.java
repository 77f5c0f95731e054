/*
 * Wraps an input stream, counts the bytes consumed in position and clears the count on reset. As a
 * ByteSource it returns itself, so all callers share one position.
 */
package com.baidu.media;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link FilterInputStream} that tracks the read position and clears it on
 * {@link #reset()}.
 */
public class RewindableInputStream extends FilterInputStream implements
        ByteSource {
    /**
     * Bytes consumed since construction or the last reset. It is an int, so it wraps past
     * Integer.MAX_VALUE.
     */
    private int position;

    /**
     * Construct a wrapper.
     * @param in The input stream to wrap
     */
    public RewindableInputStream(InputStream in) {
        super(in);

        // Rewinds the wrapped stream to its mark where that is supported. The IOException thrown
        // by streams without mark support is ignored.
        try {
            in.reset();
        } catch (IOException e) {
            // ignore
        }
    }

    @Override
    public InputStream openStream() throws IOException {
        return this;
    }

    @Override
    public byte peek() throws IOException {
        // Peek consumes the byte. At end of stream it returns -1 and still advances position.
        byte b = (byte) super.read();
        position++;
        return b;
    }

    @Override
    public int position() {
        return position;
    }

    @Override
    public int read() throws IOException {
        int result = super.read();
        if (result != -1) {
            position++;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int result = super.read(buffer, byteOffset, byteCount);
        // Math.max keeps an end-of-stream result of -1 from lowering position.
        position += Math.max(0, result);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        position = 0;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long result = super.skip(byteCount);
        // The long result is narrowed to int by the compound assignment.
        position += result;
        return result;
    }
}
