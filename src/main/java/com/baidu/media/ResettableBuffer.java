/*
 * BinaryPayload whose recycle zeroes the flags and swaps in an empty byte array.
 */
package com.baidu.media;

public final class ResettableBuffer
        extends BinaryPayload {
    @Override
    public void recycle() {
        flags = 0;
        payload = new byte[0];
    }
}
