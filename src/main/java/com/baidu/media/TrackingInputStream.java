package com.baidu.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that tracks the number of bytes read from the stream.
 */
public class TrackingInputStream extends CountingInputStream {

    /** The wrapped input stream. */
    private final InputStreamWrapper wrappedStream;

    /** The stream built directly on the given input stream. */
    private final CountingInputStream2 baseStream;

    /**
     * Constructs an instance with the given base input stream.
     *
     * @param baseInputStream the wrapped input stream
     * @throws IOException if the wrapping streams cannot be created
     */
    public TrackingInputStream(final InputStream baseInputStream) throws IOException {
        // The counting stream sits directly on the caller's stream, and every call below goes
        // through the wrapper built on top of it.
        baseStream = new CountingInputStream2(baseInputStream);
        wrappedStream = new InputStreamWrapper(baseStream);
    }

    @Override
    public int available() throws IOException {
        return wrappedStream.available();
    }

    /**
     * Closing the wrapper goes through both layers down to the caller's stream.
     */
    @Override
    public void close() throws IOException {
        wrappedStream.close();
    }

    @Override
    public void mark(final int readLimit) {
        wrappedStream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrappedStream.markSupported();
    }

    /**
     * End of stream (-1) is reported as zero bytes read, and any other result as one byte.
     */
    @Override
    public int read() throws IOException {
        final int value = wrappedStream.read();
        onSingleByteRead(value == -1 ? 0 : 1);
        return value;
    }

    @Override
    public int read(final byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    /**
     * The count is passed on exactly as the wrapped stream returned it.
     */
    @Override
    public int read(final byte[] buffer, final int index, final int size) throws IOException {
        final int byteCount = wrappedStream.read(buffer, index, size);
        onSingleByteRead(byteCount);
        return byteCount;
    }

    @Override
    public void reset() throws IOException {
        wrappedStream.reset();
    }

    @Override
    public long skip(final long byteCount) throws IOException {
        return StreamUtils.skipFully(wrappedStream, byteCount);
    }

    @Override
    public String toString() {
        return wrappedStream.toString();
    }
}
