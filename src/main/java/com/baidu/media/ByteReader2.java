/*
 * Declares one read call into a byte array that may throw IOException.
 */
package com.baidu.media;

import java.io.IOException;

public interface ByteReader2 {
    int read(byte[] bArr, int i, int i2) throws IOException;
}
