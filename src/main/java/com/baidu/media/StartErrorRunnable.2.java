package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards an audio listener start failure with this listener's streamId. It is skipped when no
 * audioRecordListener is set.
 */
public class StartErrorRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AudioListener audioListener;

    StartErrorRunnable(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42453, new Class[0], Void.TYPE).isSupported && this.audioListener.publisher.audioRecordListener != null) {
            this.audioListener.publisher.audioRecordListener.onStartError(this.audioListener.streamId);
        }
    }
}
