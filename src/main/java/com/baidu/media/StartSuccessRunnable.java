package com.baidu.media;

public class StartSuccessRunnable implements Runnable{
    final AudioListener audioListener;

    StartSuccessRunnable(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public void run() {
        // Runs on the main handler; skipped when no recording listener is set.
        if (audioListener.manager.audioRecordListenerRef != null)
            audioListener.manager.audioRecordListenerRef.onStartSucess();
    }
}
