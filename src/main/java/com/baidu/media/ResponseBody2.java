package com.baidu.media;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Body of an HTTP response of the app's network layer, read once as a stream (source,
 * byteStream) or whole (string). Must be closed; string closes it itself.
 */
public abstract class ResponseBody2 implements Closeable {

    public abstract MediaTypeInfo contentType();

    /** Number of bytes of the body, or -1 when unknown. */
    public abstract long contentLength();

    public abstract BufferedSource source();

    public final InputStream byteStream() {
        return source().inputStream();
    }

    /**
     * Reads the whole body as text, decoded with the charset of the content type (UTF-8 when it
     * names none), and closes the body.
     */
    public final String string() throws IOException {
        BufferedSource source = source();
        try {
            MediaTypeInfo contentType = contentType();
            Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
            return source.readString(charset);
        } finally {
            close();
        }
    }

    @Override
    public void close() {
        try {
            source().close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * A body of content encoded in the charset of contentType (UTF-8 when it names none; then
     * "; charset=utf-8" is added to the type).
     */
    public static ResponseBody2 create(MediaTypeInfo contentType, String content) {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            Charset named = contentType.charset(null);
            if (named == null) {
                contentType = MediaTypeInfo.parse(contentType + "; charset=utf-8");
            } else {
                charset = named;
            }
        }
        Buffer buffer = new Buffer().writeString(content, charset);
        return create(contentType, buffer.size(), buffer);
    }

    public static ResponseBody2 create(final MediaTypeInfo contentType, final long contentLength, final BufferedSource content) {
        if (content == null) {
            throw new NullPointerException("source == null");
        }
        return new ResponseBody2() {
            @Override
            public MediaTypeInfo contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return contentLength;
            }

            @Override
            public BufferedSource source() {
                return content;
            }
        };
    }
}
