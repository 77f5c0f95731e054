/*
 * Collects written bytes in an array borrowed from an ObjectCache and passes them to the wrapped
 * stream in chunks, either when the array fills or on flush. A write that is at least as large as
 * the array, arriving while the array is empty, goes straight to the wrapped stream without
 * copying. close flushes, closes the wrapped stream and then returns the array to the pool. The
 * nested finally blocks make each step run even when an earlier one throws.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {

    @NonNull
    private final OutputStream out;
    private byte[] buffer;
    private int count;
    private ObjectCache pool;

    public PooledBufferedOutputStream(
            @NonNull final OutputStream out,
            @NonNull final ObjectCache pool) {
        this(out, pool, 65536);
    }

    @VisibleForTesting
    PooledBufferedOutputStream(
            @NonNull final OutputStream out,
            final ObjectCache pool,
            final int bufferSize) {
        this.out = out;
        this.pool = pool;
        // The logic below uses buffer.length rather than bufferSize, so it holds for whatever
        // array length the pool returns.
        buffer = pool.get(bufferSize, byte[].class);
    }

    @Override
    public void write(@NonNull final byte[] b) throws IOException {
        write(b, 0 , b.length);
    }

    @Override
    public void write(@NonNull final byte[] b, final int off, final int len) throws IOException {
        int written = 0;
        do {
            final int available = len - written;
            final int nextOff = off + written;
            // Example with a 65536-byte array: if count is 60000 and 10000 bytes arrive, 5536 are
            // copied and flushed; the remaining 4464 are smaller than the array, so they are
            // buffered on the next pass. A zero-length write copies nothing and leaves at once.
            if (count == 0 && available >= buffer.length) {
                out.write(b, nextOff, available);
                return;
            }
            final int writeLength = Math.min(available, buffer.length - count);
            System.arraycopy(b, nextOff, buffer, count, writeLength);
            count += writeLength;
            written += writeLength;
            flushIfFull();
        } while (written < len);

    }

    @Override
    public void write(final int byteValue) throws IOException {
        // Flushing right after each byte keeps count below buffer.length, so this index stays in
        // range.
        buffer[count++] = (byte) byteValue;
        flushIfFull();
    }

    @Override
    public void flush() throws IOException {
        // The buffered bytes are written before the wrapped stream is flushed, so nothing stays
        // behind in the array.
        flushBuffer();
        out.flush();
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            try {
                out.close();
            } finally {
                releaseBuffer();
            }
        }
    }

    private void flushIfFull() throws IOException {
        if (count == buffer.length) {
            flushBuffer();
        }
    }

    private void flushBuffer() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            // count is reset only after the write succeeds, so an IOException leaves the bytes
            // buffered.
            count = 0;
        }
    }

    private void releaseBuffer() {
        // Setting buffer to null means a second close does not return the same array to the pool
        // twice.
        if (buffer != null) {
            pool.put(buffer);
            buffer = null;
        }
    }
}
