package com.baidu.media;

/**
 * Base of a decoder's output buffers: when the consumer is done with one it calls {@link #onExecute()}, which hands
 * the buffer back to its owner through a {@link TaskCallback} so it can be reused.
 */
public abstract class TimedCueBase {

    /** Presentation time of this buffer, in microseconds. */
    public long timestamp;

    /** Resets this buffer for reuse. */
    public void clear() {
        timestamp = 0;
    }

    /** Gives this buffer back to its owner. */
    public abstract void onExecute();

    /** Receives buffers given back by their consumer. */
    public interface TaskCallback<T> {
        void onItem(T item);
    }
}
