package com.baidu.media;

import android.os.Handler;

import com.dradenor.zms.callback.IZmsAudioDataCallback;

/**
 * Microphone data callback of a {@link ZybVideoController} (started by its startAudioListener):
 * audio buffers and the sound level go to the controller's audio listener on the controller's record
 * thread, start results on the main thread, each tagged with the tag given to startAudioListener.
 */
class VideoAudioDataListener implements IZmsAudioDataCallback {
    private final ZybVideoController controller;

    VideoAudioDataListener(ZybVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onAudioRecordCallback(final byte[] data, final int channels, final int sampleRate, int len,
                                      final int soundLevel) {
        if (controller.audioListener == null) {
            return;
        }
        controller.startRecordThread();
        Handler handler = controller.recordHandler;
        if (handler == null) {
            return;
        }
        final String tag = controller.audioTag;
        handler.post(new Runnable() {
            @Override
            public void run() {
                AudioEngineListener listener = controller.audioListener;
                if (listener != null) {
                    listener.onSelfSoundLevel(tag, soundLevel);
                    listener.onAudioRecordCallback(data, sampleRate, channels, 0, 1, tag);
                }
            }
        });
    }

    @Override
    public void onStartError() {
        final String tag = controller.audioTag;
        controller.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                AudioEngineListener listener = controller.audioListener;
                if (listener != null) {
                    listener.onStartError(tag);
                }
            }
        });
    }

    @Override
    public void onStartSucess() {
        controller.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                AudioEngineListener listener = controller.audioListener;
                if (listener != null) {
                    listener.onStartSucess();
                }
            }
        });
    }
}
