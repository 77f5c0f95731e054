/*
 * Declares a single conversion from raw bytes to a string, which may fail with an IOException.
 */
package com.baidu.media;

import java.io.IOException;

public interface ByteArrayDecoder {
    String decode(byte[] data) throws IOException;
}
