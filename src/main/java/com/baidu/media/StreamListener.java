package com.baidu.media;

/**
 * Callbacks of one streamed media download/decode: start, header parsed, progress, first sample
 * ready and a message (e.g. the stream's url) from the stream.
 */
public interface StreamListener {
    void onStarted2();

    /** The stream header was read; error is null on success. */
    void onHeaderReady(DownloadError error);

    void onProgress(long positionMs, long durationMs, int decodeState);

    /** The first sample can be played; error is null on success. */
    void onSampleReady(DownloadError error);

    void onMessage(String url);
}
