/*
 * Adapts a DataSource4 to an InputStream: the source is opened with the request only on the first
 * read, and close() closes it at most once. The single-byte and whole-array reads both funnel into
 * the three-argument read, which adds each positive count to bytesRead.
 */
package com.baidu.media;

import java.io.IOException;
import java.io.InputStream;

public final class LazyOpenInputStream extends InputStream {
    private boolean closed;
    private boolean opened;
    private final DataSource4 source;
    private final DataSpec2 request;
    private final byte[] singleByte;
    private long bytesRead;

    public LazyOpenInputStream(DataSource4 source, DataSpec2 request) {
        this.opened = false;
        this.closed = false;
        this.source = source;
        this.request = request;
        this.singleByte = new byte[1];
    }

    private void open() throws IOException {
        if (!this.opened) {
            this.source.open(this.request);
            this.opened = true;
        }
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        if (!this.closed) {
            this.source.close();
            this.closed = true;
        }
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        // Masking with 255 returns 0 to 255, so a 0xFF byte is not confused with the -1
        // end-of-stream marker.
        return read(this.singleByte) == -1 ? -1 : this.singleByte[0] & 255;
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Reading after close() fails this state check before the source is touched.
        Assertions.checkState(!this.closed);
        open();
        int result = this.source.read(buffer, offset, length);
        // End of stream, -1, is passed through without changing bytesRead.
        if (result == -1) {
            return -1;
        }
        this.bytesRead += result;
        return result;
    }
}
