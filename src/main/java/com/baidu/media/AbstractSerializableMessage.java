/*
 * Writes a message to a stream as a varint length followed by its body, and gives builders a
 * stream wrapper that stops after a set number of bytes so a length-delimited message can be read
 * without consuming what follows it. writeTo sizes a CodedOutput buffer from getSerializedSize,
 * writes the length, then hands off to the CodedOutput overload of writeTo for the body.
 */
package com.baidu.media;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractSerializableMessage
        implements SerializableMessage {

    protected int memoizedSize = 0;

    // Writes the size as a varint, followed by the message itself.
    public void writeTo(final OutputStream output)
            throws IOException {
        final int serialized = getSerializedSize();
        // The total is the prefix plus the body: if the varint for a 300-byte body takes 2 bytes,
        // the buffer is sized for 302.
        final int serializedSize = CodedOutput.computeVarintSize(serialized) + serialized;
        final CodedOutput codedOutput = CodedOutput.load(output, CodedOutput.computeBufferSize(serializedSize));
        codedOutput.writeVarint(serialized);
        writeTo(codedOutput);
        // The body sits in the CodedOutput buffer until this flush, and the underlying stream is
        // left open.
        codedOutput.flush();
    }

    /**
     * Returns the exception object without throwing it; the caller decides whether to throw.
     */
    MissingFieldException asWriter() {
        return new MissingFieldException(this);
    }

    public abstract static class AbstractBuilder<BuilderType extends AbstractSerializableMessage.AbstractBuilder>
            implements SerializableMessage.Builder {

        protected static MissingFieldException wrapMessage(SerializableMessage message) {
            return new MissingFieldException(message);
        }

        @Override
        public abstract BuilderType mergeFrom(final CodedInput input,
                                              final ExtensionRegistryLite2 extensionRegistry)
                throws IOException;

        /**
         * Bytes read or skipped count against limit, and once it reaches zero every read reports
         * end of stream.
         */
        public static final class SizeLimitedInputStream extends FilterInputStream {
            private int limit;

            SizeLimitedInputStream(InputStream in, int limit) {
                super(in);
                this.limit = limit;
            }

            @Override
            public int available() throws IOException {
                return Math.min(super.available(), limit);
            }

            @Override
            public int read() throws IOException {
                if (limit <= 0) {
                    return -1;
                }
                final int result = super.read();
                if (result >= 0) {
                    --limit;
                }
                return result;
            }

            @Override
            public int read(final byte[] b, final int off, int len)
                    throws IOException {
                if (limit <= 0) {
                    return -1;
                }
                // A bulk read is trimmed at the boundary: with limit 10 and len 64, at most 10
                // bytes are requested.
                len = Math.min(len, limit);
                final int result = super.read(b, off, len);
                if (result >= 0) {
                    limit -= result;
                }
                return result;
            }

            @Override
            public long skip(final long n) throws IOException {
                // Only the bytes actually skipped reduce limit.
                final long result = super.skip(Math.min(n, limit));
                if (result >= 0) {
                    limit -= result;
                }
                return result;
            }
        }

    }

}
