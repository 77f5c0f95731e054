package com.baidu.media;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Body of an outgoing HTTP request of the app's network layer: its content type, its length
 * (-1 when unknown) and a writer of its bytes. Bodies built from a file say so (isFile,
 * getFilePath), so request logs can name the file instead of reading it.
 */
public abstract class LogRequestBody {

    public abstract MediaTypeInfo contentType();

    /** Number of bytes writeTo will write, or -1 when unknown. */
    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    /** True when the body is the content of a file. */
    public boolean isFile() {
        return false;
    }

    /** The file of a file body, else null. */
    public File getFilePath() {
        return null;
    }

    /**
     * A body of content encoded in the charset of contentType (UTF-8 when it names none; then
     * "; charset=utf-8" is added to the type).
     */
    public static LogRequestBody create(MediaTypeInfo contentType, String content) {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            Charset named = contentType.charset(null);
            if (named == null) {
                contentType = MediaTypeInfo.parse(contentType + "; charset=utf-8");
            } else {
                charset = named;
            }
        }
        return create(contentType, content.getBytes(charset));
    }

    public static LogRequestBody create(final MediaTypeInfo contentType, final byte[] content) {
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        return new LogRequestBody() {
            @Override
            public MediaTypeInfo contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content, 0, content.length);
            }
        };
    }

    public static LogRequestBody create(final MediaTypeInfo contentType, final File file) {
        if (file == null) {
            throw new NullPointerException("file == null");
        }
        return new LogRequestBody() {
            @Override
            public MediaTypeInfo contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    sink.writeAll(source);
                }
            }

            @Override
            public boolean isFile() {
                return true;
            }

            @Override
            public File getFilePath() {
                return file;
            }
        };
    }
}
