package com.baidu.media;

import java.io.IOException;

/**
 * Reader over the bytes of one animated-PNG chunk, as handed to each chunk's readChunk().
 */
public interface ChunkSource {

    /**
     * Reads the next 4-byte field of the chunk: the sequence/sample count stored by frame-data chunks.
     */
    int readSampleCount() throws IOException;
}
