/*
 * Wraps a byte array as a Resource2 whose reported size is the array length; the array is kept as
 * given and returned as is, and recycling frees nothing.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

public class ByteArrayResource implements Resource2<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = Preconditions2.checkNotNull(data);
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return this.data;
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    public void recycle() {
    }
}
