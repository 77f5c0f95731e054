/*
 * Declares an extractor that writes to a set output, reads or advances over input, seeks to a
 * position, and is released.
 */
package com.baidu.media;

import java.io.IOException;

public interface Extractor3 {

    void setOutput(ExtractorOutput output);

    void seek(long position, long timeUs);

    void release();

    int read(ExtractorInput input, PositionHolder seek) throws IOException;

    boolean advance(ExtractorInput input) throws IOException;
}
