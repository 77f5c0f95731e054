package com.dradenor.zms.callback;

/**
 * Receives captured audio buffers and the start outcome of an audio data listener.
 */
public interface IZmsAudioDataCallback {
    void onAudioRecordCallback(byte[] data, int channels, int sampleRate, int len, int soundLevel);

    void onStartError();

    void onStartSucess();
}
