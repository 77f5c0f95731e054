package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a successful audio listener start to audioRecordListener. It is skipped when no
 * listener is set.
 */
public class StartSuccessRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AudioListener audioListener;

    StartSuccessRunnable(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42452, new Class[0], Void.TYPE).isSupported && this.audioListener.publisher.audioRecordListener != null) {
            this.audioListener.publisher.audioRecordListener.onStartSucess();
        }
    }
}
