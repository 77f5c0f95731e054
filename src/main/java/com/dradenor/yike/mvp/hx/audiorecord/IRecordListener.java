package com.dradenor.yike.mvp.hx.audiorecord;

/**
 * Receives what a recorder captures: raw PCM frames (16-bit little-endian) and the speaker's
 * sound level (0 for silence, up to 100).
 */
public interface IRecordListener {
    void onRecording(byte[] data);

    void onSelfSoundLevel(float soundLevel);
}
