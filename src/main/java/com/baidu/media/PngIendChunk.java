/*
 * PNG chunk subclass whose IEND_TYPE holds the code typeOf computes for the name IEND.
 */
package com.baidu.media;

public class PngIendChunk extends PngChunk {
    static final int IEND_TYPE = typeOf("IEND");

    PngIendChunk() {
    }
}
