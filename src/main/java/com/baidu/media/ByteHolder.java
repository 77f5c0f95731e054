/*
 * Mutable holder for a single byte array, null until something assigns it.
 */
package com.baidu.media;

public class ByteHolder {
    public byte[] data = null;
}
