/*
 * Decorator that passes each ByteSource call to the wrapped delegate unchanged, except openStream,
 * which resets the delegate first. delegate is protected and not final, so subclasses can read it
 * and replace it.
 */
package com.baidu.media;

import java.io.IOException;
import java.io.InputStream;

public class WrappedStream implements ByteSource {
    /**
     * Each method dereferences it without a check, so it must be non-null before any call.
     */
    protected ByteSource delegate;

    public WrappedStream(ByteSource source) {
        this.delegate = source;
    }

    @Override // com.baidu.media.ByteSource
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override // com.baidu.media.ByteSource
    public InputStream openStream() throws IOException {
        reset();
        return this.delegate.openStream();
    }

    @Override // com.baidu.media.ByteSource
    public int read(byte[] bArr, int i, int i2) throws IOException {
        return this.delegate.read(bArr, i, i2);
    }

    @Override // com.baidu.media.ByteSource
    public void reset() throws IOException {
        this.delegate.reset();
    }

    @Override // com.baidu.media.ByteSource
    public int position() {
        return this.delegate.position();
    }

    @Override // com.baidu.media.ByteSource
    public long skip(long j) throws IOException {
        return this.delegate.skip(j);
    }

    @Override // com.baidu.media.ByteSource
    public byte peek() throws IOException {
        return this.delegate.peek();
    }

    @Override // com.baidu.media.ByteSource
    public int available() throws IOException {
        return this.delegate.available();
    }
}
