package com.baidu.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Byte input that exposes its position and can be reset after a peek or a partial read.
 */
public interface ByteSource {
    int available() throws IOException;

    void close() throws IOException;

    InputStream openStream() throws IOException;

    byte peek() throws IOException;

    int position();

    int read(byte[] buffer, int offset, int length) throws IOException;

    void reset() throws IOException;

    long skip(long count) throws IOException;
}
