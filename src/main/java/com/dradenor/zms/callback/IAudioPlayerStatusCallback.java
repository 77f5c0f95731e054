package com.dradenor.zms.callback;

/**
 * Receives status changes of an engine audio player.
 */
public interface IAudioPlayerStatusCallback {
    void onAudioPlayerStatusChanged(int status);
}
