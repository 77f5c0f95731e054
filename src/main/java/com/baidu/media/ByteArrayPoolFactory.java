/*
 * Supplies plain byte arrays to a typed array pool under tag ByteArrayPool and type id 1, counting
 * size as array length.
 */
package com.baidu.media;

public final class ByteArrayPoolFactory implements TypedArrayFactory<byte[]> {
    @Override
    public String getTag() {
        return "ByteArrayPool";
    }

    @Override
    public int sizeOf(byte[] array) {
        return array.length;
    }

    @Override
    public int getTypeId() {
        return 1;
    }

    @Override
    public byte[] newArray(int length) {
        return new byte[length];
    }
}
