package com.baidu.media;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Wraps a stream that cannot mark/reset so image header parsers can read ahead and rewind it.
 * Buffering and the mark/reset read limit are those of BufferedInputStream; the buffer grows up to
 * the mark limit the caller sets. The object cache of the caller is accepted for symmetry with the
 * pooled decoders, the buffer itself is owned by this stream.
 */
public class BufferedStreamWrapper extends BufferedInputStream {
    private static final int DEFAULT_BUFFER_SIZE = 64 * 1024;

    public BufferedStreamWrapper(InputStream in, ObjectCache byteArrayPool) {
        super(in, DEFAULT_BUFFER_SIZE);
    }
}
