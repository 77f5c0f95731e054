package com.baidu.media;

/**
 * Receives the two-part outcome of an asynchronous job (e.g. the saved m3u8 path and a result code),
 * called once, on the job's thread.
 */
public interface PairCallback<A, B> {
    void onComplete(A first, B second);
}
