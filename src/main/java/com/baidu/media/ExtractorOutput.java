package com.baidu.media;

/**
 * Receives what an extractor finds in a media container: one track output per track (by id and track
 * type), a call once all tracks are known, and the seek map of the stream.
 */
public interface ExtractorOutput {

    /** The output for track id of the given track type, created on first request. */
    TrackOutput2 track(int id, int type);

    /** All tracks have been announced through {@link #track}. */
    void endTracks();

    void seekMap(SeekMap seekMap);
}
