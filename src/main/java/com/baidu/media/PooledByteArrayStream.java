/*
 * ByteArrayOutputStream whose backing arrays come from a ByteArrayPool and go back to it, starting
 * at no fewer than 256 bytes.
 */
package com.baidu.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PooledByteArrayStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    /**
     * Grows before the parent writes, so the parent never grows the buffer itself. For example,
     * writing 100 bytes at count 200 into a 256-byte buffer requests 600 bytes and copies the 200
     * already written.
     */
    private void ensureCapacity(int length) {
        if (this.count + length > this.buf.length) {
            byte[] newBuf = this.pool.getBuf((this.count + length) * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newBuf;
        }
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        this.pool.returnBuf(this.buf);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int length) {
        this.ensureCapacity(length);
        super.write(buffer, offset, length);
    }

    @Override
    public synchronized void write(int oneByte) {
        this.ensureCapacity(1);
        super.write(oneByte);
    }
}
