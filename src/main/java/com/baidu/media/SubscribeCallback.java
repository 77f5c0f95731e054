package com.baidu.media;

/**
 * Result of subscribing a remote stream asynchronously ({@link ZmsPlayerEngine#startPlayback}):
 * onSuccess once the stream renders, onError with the engine's error code and message otherwise.
 */
public interface SubscribeCallback {
    void onSuccess();

    void onError(int errorCode, String message);
}
