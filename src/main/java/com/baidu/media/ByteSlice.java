/*
 * Pairs a byte array with a separate length, stored without checking it against the array.
 */
package com.baidu.media;

// ByteSlice：持有字节数组及其长度的容器类
public final class ByteSlice {

    public final byte[] bytes;
    public final int length;

    public ByteSlice(byte[] bytes, int length) {
        this.bytes = bytes;
        this.length = length;
    }

}
