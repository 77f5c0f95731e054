package com.baidu.media;

import java.io.IOException;

/**
 * The section-header entry of a 32-bit header ({@link ElfHeader3}); same layout as {@link IndexedSegment}
 * (the 4-byte info word at offset 28 of the entry).
 */
public class TrackSegment extends IndexedSegment {
    public TrackSegment(DataReader2 reader, ContainerParser parser, int index) throws IOException {
        super(reader, parser, index);
    }
}
