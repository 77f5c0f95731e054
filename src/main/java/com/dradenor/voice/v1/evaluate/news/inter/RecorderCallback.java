package com.dradenor.voice.v1.evaluate.news.inter;

/**
 * Recording events passed on to the caller of an evaluation/recognition: start (and whether it
 * really started), raw audio chunks, volume, stop and errors. Called on the main thread.
 */
public interface RecorderCallback {
    void onRecordStart(boolean started);

    void onRecordData(int length, byte[] buffer);

    void onRecordVolume(int volume);

    void onRecordStop();

    void onRecordError(int errCode, String errMsg);
}
