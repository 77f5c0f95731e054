/*
 * PNG chunk reader for the APNG fdAT frame data chunk that keeps only the sample count read from
 * its source.
 */
package com.baidu.media;

import java.io.IOException;

public class ChunkFrameReader extends PngChunk {
    static final int chunkTag = toTag("fdAT");

    ChunkFrameReader() {
    }

    @Override
     void readChunk(ChunkSource chunkSource) throws IOException {
        this.sampleCount = chunkSource.readSampleCount();
    }

    int sampleCount;
}
