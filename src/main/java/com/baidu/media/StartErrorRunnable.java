package com.baidu.media;

public class StartErrorRunnable implements Runnable{
    final AudioListener audioListener;

    StartErrorRunnable(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public void run() {
        // Runs on the main handler; the tag identifies which listener failed to start.
        if (audioListener.manager.audioRecordListenerRef != null) {
            audioListener.manager.audioRecordListenerRef.onStartError(audioListener.tag);
        }
    }
}
