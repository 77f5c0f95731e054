package com.dradenor.zms.callback;

/**
 * Reports the outcome of an audio manager (audio route / device) operation.
 */
public interface AudioManagerCallback {
    void onAudioManagerCallback(int code, String msg);
}
