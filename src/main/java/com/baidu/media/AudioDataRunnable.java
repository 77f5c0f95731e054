package com.baidu.media;

public class AudioDataRunnable implements Runnable{
    final AudioListener audioListener;
    final int soundLevel;
    final byte[] data;
    final int sampleRate;
    final int channels;

    AudioDataRunnable(AudioListener audioListener, int soundLevel, byte[] data, int sampleRate, int channels) {
        this.audioListener = audioListener;
        this.soundLevel = soundLevel;
        this.data = data;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    @Override
    public void run() {
        // The sound level is stored and published first, so it still updates when soundHandler is
        // null and the audio data is dropped.
        audioListener.manager.selfSoundLevel = soundLevel;
        RtcStreamManager.updateSelfSoundLevel(audioListener.manager);
        if (audioListener.manager.soundHandler == null) {
            UnionPlayerUtil.mvpStreamLogger.e("onAudioRecordCallback", "mThreadHandler is null, maybe not start");
            return;
        }
        audioListener.manager.soundHandler.post(new AudioCallbackRunnable(this));
    }
}
