/*
 * Runnable that hands one captured audio buffer, held by an AudioDataRunnable, to the publisher's
 * audio record listener, together with its channel count, its sample rate and the listener's
 * stream id.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioRecordCallbackRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AudioDataRunnable audioDataRunnable;

    AudioRecordCallbackRunnable(AudioDataRunnable audioDataRunnable) {
        this.audioDataRunnable = audioDataRunnable;
    }

    @Override
    public void run() {
        // When the PatchProxy result is supported, the patch handles the call and nothing is
        // forwarded from here.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42455, new Class[0], Void.TYPE).isSupported) {
            this.audioDataRunnable.audioListener.publisher.audioRecordListener.onAudioRecordCallback(this.audioDataRunnable.data, this.audioDataRunnable.channelCount, this.audioDataRunnable.sampleRate, 0, 1, this.audioDataRunnable.audioListener.streamId);
        }
    }
}
