/*
 * Contract for objects that can render themselves as a byte array.
 */
package com.baidu.media;

public interface BytesProvider {
    byte[] toBytes();
}
