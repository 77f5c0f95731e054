package com.dradenor.voice.audio_source.recorder;

/**
 * Progress of a recording: start (and whether capture really started), volume updates, raw PCM
 * chunks, pause/resume, stop and errors (code and message).
 */
public interface OnRecordStatusListener {
    void onStart(boolean success);

    void onVolume(int volume);

    void onRecording(int size, byte[] data);

    void onPause();

    void onResume();

    void onStop();

    void onError(int code, String message);
}
