package com.dradenor.zms.callback;

/**
 * Called once an audio data listener has stopped.
 */
public interface IZmsAudioDataListenerStop {
    void onResult();
}
