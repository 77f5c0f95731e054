package com.baidu.media;

/**
 * Runs on the owner's main handler. It records the latest sound level, then relays the buffer to
 * the owner's sound thread (RtcStreamManager.soundHandler or LivePublisher.soundCheckHandler).
 */
public class AudioDataRunnable implements Runnable{
    final AudioListener audioListener;
    final int soundLevel;
    /** Same value as soundLevel, under the name the LivePublisher path uses. */
    final int volume;
    final byte[] data;
    final int sampleRate;
    final int channels;
    /** Same value as channels, under the name AudioRecordCallbackRunnable reads. */
    final int channelCount;

    AudioDataRunnable(AudioListener audioListener, int soundLevel, byte[] data, int sampleRate, int channels) {
        this.audioListener = audioListener;
        this.soundLevel = soundLevel;
        this.volume = soundLevel;
        this.data = data;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.channelCount = channels;
    }

    @Override
    public void run() {
        // The sound level is stored and published first, so it still updates when the sound handler
        // is null and the audio data is dropped.
        if (audioListener.manager != null) {
            // The manager's 300 ms sound level loop publishes selfSoundLevel.
            audioListener.manager.selfSoundLevel = soundLevel;
            if (audioListener.manager.soundHandler == null) {
                UnionPlayerUtil.mvpStreamLogger.e("onAudioRecordCallback", "mThreadHandler is null, maybe not start");
                return;
            }
            audioListener.manager.soundHandler.post(new AudioCallbackRunnable(this));
        } else {
            // The publisher's sound level loop reads selfSoundLevel every 300 ms.
            audioListener.publisher.selfSoundLevel = volume;
            if (audioListener.publisher.soundCheckHandler == null) {
                // Without a handler the buffer is dropped, not queued.
                UnionPlayerUtil.mvpStreamLogger.e("onAudioRecordCallback", "mThreadHandler is null, maybe not start");
                return;
            }
            audioListener.publisher.soundCheckHandler.post(new AudioRecordCallbackRunnable(this));
        }
    }
}
