/*
 * Runs on the manager's sound handler and hands the recorded buffer, sample rate, channel count
 * and tag to the manager's audio record listener.
 */
package com.baidu.media;

public class AudioCallbackRunnable implements Runnable{
    final AudioDataRunnable audioDataRunnable;

    AudioCallbackRunnable(AudioDataRunnable audioDataRunnable) {
        this.audioDataRunnable = audioDataRunnable;
    }

    @Override
    public void run() {
        audioDataRunnable.audioListener.manager.audioRecordListenerRef.onAudioRecordCallback(audioDataRunnable.data, audioDataRunnable.sampleRate, audioDataRunnable.channels, 0, 1, audioDataRunnable.audioListener.tag);
    }
}
