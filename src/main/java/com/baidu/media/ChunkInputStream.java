package com.baidu.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that also exposes its ChunkSource; subclasses supply available() and read().
 */
public abstract class ChunkInputStream extends InputStream {

    /**
     * Returns an estimate of the number of bytes that can be read (or skipped
     * over) from this input stream without blocking by the next invocation
     * of a method for this input stream. The next invocation might be
     * the same thread or another thread.  A single read or skip of this
     * many bytes will not block, but may read or skip fewer bytes.
     * <p>
     * Note that while some implementations of {@code InputStream} will return
     * the total number of bytes in the stream, many will not.  It is
     * never correct to use the return value of this method to allocate
     * a buffer intended to hold all data in this stream.
     *
     * @return an estimate of the number of bytes that can be read (or skipped
     * over) from this input stream without blocking or {@code 0} when it
     * reaches the end of the input stream.
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public abstract int available() throws IOException;

    public abstract ChunkSource getSource();

    /**
     * Per the InputStream contract: a byte from 0 to 255, or -1 at end of stream.
     */
    @Override
    public abstract int read() throws IOException;




}
