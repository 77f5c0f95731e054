package com.dradenor.yike.mvp.hx.audiorecord;

/**
 * A recorder whose sound levels drive voice activity detection: the listener can be swapped while
 * recording, and the level reports can be started with a report interval (ms).
 */
public interface VadRecorder extends IAudioRecorder {
    void setListener(IRecordListener listener);

    void startVolumeListener(int duration);
}
