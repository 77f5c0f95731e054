/*
 * Declares one int-returning method taking a byte array, offset and length, which may throw
 * ErrorCodeException.
 */
package com.baidu.media;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length) throws ErrorCodeException;
}
