/*
 * Callbacks for a packet's lifecycle: started with segment number and byte size, delivered to an
 * extractor output, failed, finished, and seek.
 */
package com.baidu.media;

public interface PacketPlaybackListener {
    void onPacketDelivered(ExtractorOutput output, StreamPipeline.TrackIdGenerator trackIDGen);

    void onPacketFailed(ByteBufferReader buffer) throws ParserException;

    void packetFinished();

    void packetStarted(long packetSegmentNumber, int packetSizeBytes);

    void seek();
}
