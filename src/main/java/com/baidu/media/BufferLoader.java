package com.baidu.media;

/**
 * A media source part that loads data ahead of playback: how far it has buffered, where its next
 * load starts, and a way to let it load more.
 */
public interface BufferLoader {
    /**
     * The buffered position in microseconds, or Long.MIN_VALUE when everything is loaded.
     */
    long getBufferedPositionUs();

    /**
     * Where the next load would start, in microseconds, or Long.MIN_VALUE when loading is done.
     */
    long getNextLoadPositionUs();

    /**
     * Asks the loader to continue loading for the given playback position.
     *
     * @return whether this call started some loading
     */
    boolean continueLoading(long positionUs);

    /**
     * Lets the loader drop buffered data that is no longer wanted at the given position.
     */
    void reevaluateBuffer(long positionUs);

    boolean isLoading();
}
