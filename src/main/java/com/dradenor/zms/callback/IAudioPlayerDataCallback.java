package com.dradenor.zms.callback;

/**
 * Receives decoded audio data of an engine audio player; end is true on the last buffer.
 */
public interface IAudioPlayerDataCallback {
    void onData(byte[] data, int length, boolean end);
}
