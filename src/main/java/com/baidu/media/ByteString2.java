package com.baidu.media;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Immutable sequence of bytes used for the bytes fields of protocol messages (key values,
 * unknown fields). Copies on the way in and on the way out, so it can never change.
 */
public final class ByteString2 {

    public static final ByteString2 EMPTY = new ByteString2(new byte[0]);

    private final byte[] bytes;
    private int hash;

    private ByteString2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A byte string holding a copy of the given bytes. */
    public static ByteString2 copyFrom(byte[] data) {
        return data.length == 0 ? EMPTY : new ByteString2(data.clone());
    }

    /** A stream that collects written bytes into a new byte string. */
    public static Output newOutput() {
        return new Output();
    }

    public int size() {
        return bytes.length;
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }

    /** A copy of the bytes. */
    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ByteString2 && Arrays.equals(bytes, ((ByteString2) o).bytes));
    }

    @Override
    public int hashCode() {
        int h = hash;
        if (h == 0) {
            h = Arrays.hashCode(bytes);
            hash = h == 0 ? 1 : h;
        }
        return hash;
    }

    @Override
    public String toString() {
        return "ByteString2{size=" + bytes.length + "}";
    }

    /** Output stream whose written bytes become a ByteString2. */
    public static final class Output extends OutputStream {
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        @Override
        public synchronized void write(int b) {
            buffer.write(b);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) {
            buffer.write(b, off, len);
        }

        public synchronized int size() {
            return buffer.size();
        }

        /** The bytes written so far, as a byte string. */
        public synchronized ByteString2 toByteString() {
            return buffer.size() == 0 ? EMPTY : new ByteString2(buffer.toByteArray());
        }
    }
}
