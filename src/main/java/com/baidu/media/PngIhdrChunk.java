/*
 * Reads a PNG IHDR chunk body from PngInputStream. Width and height are read as ints; the five
 * remaining header bytes (bit depth, color type, compression, filter, interlace) are copied into
 * trailingBytes without being parsed.
 */
package com.baidu.media;

import java.io.IOException;

public class PngIhdrChunk extends PngChunk {
    static final int IHDR_TYPE = PngChunk.toTypeCode("IHDR");
    int width;
    int height;
    byte[] trailingBytes;

    PngIhdrChunk() {
        this.trailingBytes = new byte[5];
    }

    @Override
    void parseChunk(PngInputStream fileInputMgr) throws IOException {
        this.width = fileInputMgr.readInt();
        this.height = fileInputMgr.readInt();
        fileInputMgr.read(this.trailingBytes, 0, this.trailingBytes.length);
    }
}
