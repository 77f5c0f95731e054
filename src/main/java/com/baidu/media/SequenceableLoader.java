/*
 * Declares a loader queried for buffer and load positions and driven by position, plus a callback
 * receiving the loader.
 */
package com.baidu.media;

public interface SequenceableLoader {

    public interface LoaderCallback<T extends SequenceableLoader> {
        void onLoaderUpdated(T source);
    }

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean isLoading();

    void reevaluateBuffer(long positionUs);

    boolean continueLoading(long positionUs);
}
