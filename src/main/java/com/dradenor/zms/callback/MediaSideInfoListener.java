package com.dradenor.zms.callback;

/**
 * Receives the side information (SEI) carried by a pulled stream; set on PullStreamOptions.mediaSideInfoListener.
 */
public interface MediaSideInfoListener {
    void onMediaData(String streamName, byte[] data, int size, int sequenceNumber);
}
