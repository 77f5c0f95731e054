package com.dradenor.yike.mvp.hx.audiorecord;

/**
 * A microphone recorder of the live room: start delivers frames and levels to the listener until
 * stop.
 */
public interface IAudioRecorder {
    void start(IRecordListener listener);

    void stop();

    boolean isRecording();
}
