package com.baidu.media;

/**
 * Forwards an audio listener start failure, with the listener's tag/streamId, to the owner's audio
 * record listener. It is skipped when no listener is set.
 */
public class StartErrorRunnable implements Runnable{
    final AudioListener audioListener;

    StartErrorRunnable(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public void run() {
        // Runs on the main handler; the tag identifies which listener failed to start.
        if (audioListener.manager != null) {
            if (audioListener.manager.audioRecordListenerRef != null) {
                audioListener.manager.audioRecordListenerRef.onStartError(audioListener.tag);
            }
        } else if (audioListener.publisher.audioRecordListener != null) {
            audioListener.publisher.audioRecordListener.onStartError(audioListener.streamId);
        }
    }
}
