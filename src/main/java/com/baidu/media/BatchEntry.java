package com.baidu.media;

/**
 * One slice of decoded Opus output, as {@link OpusOutputBuffer#readOutput} hands it out: the input packet it came
 * from, its media time (-1 when unknown), how many frames it covers, and the position of the last fully consumed input.
 */
public final class BatchEntry {
    public final long packetId;
    public final long mediaPtsUs;
    public final int frameCount;
    public final long packetPtsUs;

    public BatchEntry(long packetId, long mediaPtsUs, int frameCount, long packetPtsUs) {
        this.packetId = packetId;
        this.mediaPtsUs = mediaPtsUs;
        this.frameCount = frameCount;
        this.packetPtsUs = packetPtsUs;
    }
}
