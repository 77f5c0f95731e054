package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs on the main handler. It records the latest volume, notifies, then relays the buffer to the
 * sound-check thread.
 */
public class AudioDataRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AudioListener audioListener;
    final int channelCount;
    final byte[] data;
    final int sampleRate;
    final int volume;

    AudioDataRunnable(AudioListener audioListener, int volume, byte[] data, int channelCount, int sampleRate) {
        this.audioListener = audioListener;
        this.volume = volume;
        this.data = data;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42454, new Class[0], Void.TYPE).isSupported) {
            // Volume is stored and announced before the handler check, so it updates even when the
            // buffer itself is dropped.
            this.audioListener.publisher.volume = this.volume;
            LivePublisher.notifyVolumeChanged(this.audioListener.publisher);
            if (this.audioListener.publisher.soundCheckHandler == null) {
                // Without a handler the buffer is dropped, not queued.
                UnionPlayerUtil.mvpStreamLogger.e("onAudioRecordCallback", "mThreadHandler is null, maybe not start");
            } else {
                this.audioListener.publisher.soundCheckHandler.post(new AudioRecordCallbackRunnable(this));
            }
        }
    }
}
