package com.baidu.media

import java.io.InputStream

/**
 * A wrapper around an input stream that reports a large number of
 * available bytes until the wrapped stream reaches its end.
 */
internal class LimitedInputStream2(
        /**
         * The wrapped stream.
         */
        private val delegate: InputStream
) : InputStream() {

    /**
     * The number of bytes reported as available; zero once the end is reached.
     */
    private var remaining = 1073741824

    override fun read(): Int {
        return trackBytesRead(delegate.read())
    }

    /**
     * Skipping bypasses tracking, so skipping to the end leaves available() unchanged.
     */
    override fun skip(n: Long): Long = delegate.skip(n)

    override fun read(b: ByteArray): Int = trackBytesRead(delegate.read(b))

    override fun read(b: ByteArray, off: Int, len: Int): Int = trackBytesRead(
            delegate.read(b, off, len)
    )

    /**
     * Returns 1073741824 (2^30) until a read hits the end, then 0; it is never the delegate's own
     * count.
     */
    override fun available(): Int = remaining

    override fun close() {
        delegate.close()
    }

    private fun trackBytesRead(bytesRead: Int): Int {
        if (bytesRead == -1) remaining = 0
        return bytesRead
    }
}
