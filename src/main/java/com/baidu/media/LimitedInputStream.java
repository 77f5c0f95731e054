package com.baidu.media;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@code FilterInputStream} that, once {@link #mark(int)} has been called,
 * lets no more bytes be read or skipped than the read limit given to it,
 * until {@link #reset()} is called.
 */
public class LimitedInputStream extends FilterInputStream {
    /**
     * Bytes still allowed since the last mark; NO_LIMIT until mark() is called and again after
     * reset().
     */
    private int markLimit = LimitedInputStream.NO_LIMIT;
    
    /**
     * Sentinel value for marking that there is no limit on the number of bytes
     * that can be read.
     */
    private static final int NO_LIMIT = Integer.MIN_VALUE;
    
    /**
     * Constructs a new {@code LimitedInputStream} without a limit.
     *
     * @param in underlying input stream to read from
     */
    public LimitedInputStream(@NonNull InputStream in) {
        super(in);
    }
    
    /**
     * Clamps the requested number of bytes to the remaining limit.
     *
     * @param length the number of bytes to be read.
     * @return the clamped number of bytes, or {@code -1} if the limit is used up.
     */
    private long clampToLimit(long length) {
        if (markLimit == 0) {
            // Indicates no more data will be read.
            return -1;
        }
        // The NO_LIMIT check must come first: the sentinel is negative, so without it every length
        // would be clamped to Integer.MIN_VALUE.
        if (markLimit != NO_LIMIT && length > markLimit) {
            length = markLimit;
        }
        return length;
    }
    
    /**
     * Reduces the remaining limit by the number of bytes consumed.
     *
     * @param bytesRead bytes read from the underlying input stream.
     */
    private void consumeLimit(long bytesRead) {
        // A -1 result means end of stream and consumed nothing; subtracting it would raise the
        // limit by one.
        if (markLimit != NO_LIMIT && bytesRead != -1) {
            markLimit -= bytesRead;
        }
    }
    
    /**
     * Returns the number of bytes available for reads, no more than the
     * remaining limit.
     *
     * @return the number of bytes that can be read without blocking.
     * @throws IOException if the underlying stream throws one.
     */
    @Override
    public int available() throws IOException {
        if (markLimit == LimitedInputStream.NO_LIMIT) {
            return super.available();
        } else {
            // For example, with 10 bytes left and 100 available underneath, this reports 10.
            return Math.min(markLimit, super.available());
        }
    }
    
    /**
     * Marks the current position in the underlying stream and limits further
     * reads to {@code readlimit} bytes.
     *
     * @param readlimit the number of bytes before this marked position
     *                  is invalidated.
     * @see LimitedInputStream#reset()
     */
    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        // Each mark replaces any remaining limit rather than adding to it.
        markLimit = readlimit;
    }
    
    /**
     * Reads the next byte of data, unless the limit is used up.
     *
     * @return the next byte of data, or <code>-1</code> if the end of the
     * stream or the limit is reached.
     * @throws IOException if the underlying stream throws one.
     */
    @Override
    public int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }
        int result = super.read();
        // This runs only after super.read() returns, so an IOException leaves the limit unchanged.
        consumeLimit(1);
        return result;
    }
    
    /**
     * Repositions the underlying stream to the last mark and removes the limit.
     *
     * @throws IOException if this stream has not been marked or if the
     *                     mark has been invalidated.
     * @see LimitedInputStream#mark(int)
     */
    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // If super.reset() throws, the current limit is kept.
        markLimit = NO_LIMIT;
    }
    
    /**
     * Skips up to <code>n</code> bytes, no more than the remaining limit.
     *
     * @param n the number of bytes to be skipped.
     * @return the actual number of bytes skipped.
     * @throws IOException if the underlying stream throws one.
     */
    @Override
    public long skip(long n) throws IOException {
        // For example, with 5 bytes left, skip(20) asks the underlying stream for at most 5.
        n = clampToLimit(n);
        if (n == -1) {
            // skip() reports a count, so a used-up limit yields 0 rather than -1.
            return 0;
        }
        long skipped = super.skip(n);
        consumeLimit(skipped);
        return skipped;
    }
    
    /**
     * Reads up to {@code length} bytes into {@code buffer} from {@code offset},
     * no more than the remaining limit.
     *
     * @param buffer the buffer to read bytes into.
     * @param offset the offset to start reading bytes into.
     * @param length the maximum number of bytes to read.
     * @return the number of bytes read or {@code -1} if the end of the
     * stream or the limit has been reached.
     * @throws IOException if the underlying stream throws one.
     */
    @Override
    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
        // The cast keeps the value: the result is length, the int limit, or -1.
        int len = (int) clampToLimit(length);
        if (len == -1) {
            return -1;
        }
        int result = super.read(buffer, offset, len);
        consumeLimit(result);
        return result;
    }
}
