package com.baidu.media;

/**
 * Forwards a successful audio listener start to the owner's audio record listener. It is skipped
 * when no listener is set.
 */
public class StartSuccessRunnable implements Runnable{
    final AudioListener audioListener;

    StartSuccessRunnable(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public void run() {
        // Runs on the main handler; skipped when no recording listener is set.
        if (audioListener.manager != null) {
            if (audioListener.manager.audioRecordListenerRef != null)
                audioListener.manager.audioRecordListenerRef.onStartSucess();
        } else if (audioListener.publisher.audioRecordListener != null) {
            audioListener.publisher.audioRecordListener.onStartSucess();
        }
    }
}
