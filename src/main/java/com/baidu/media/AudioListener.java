package com.baidu.media;

import com.dradenor.zms.callback.IZmsAudioDataCallback;

/**
 * Engine audio callback for one stream. It serves either an RtcStreamManager (manager/tag) or a
 * LivePublisher (publisher/streamId); exactly one of the two owners is set. Every event is
 * re-posted to the owner's main handler before it reaches the owner's audio record listener.
 */
public class AudioListener implements IZmsAudioDataCallback {

    final RtcStreamManager manager;
    final String tag;
    final LivePublisher publisher;
    final String streamId;

    AudioListener(RtcStreamManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
        this.publisher = null;
        this.streamId = tag;
    }

    AudioListener(LivePublisher publisher, String streamId) {
        this.manager = null;
        this.tag = streamId;
        this.publisher = publisher;
        this.streamId = streamId;
    }

    @Override
    public void onAudioRecordCallback(byte[] data, int channels, int sampleRate, int len, int soundLevel) {
        UnionPlayerUtil.mvpStreamLogger.d("onAudioRecordCallback", "data length = " + len);
        byte[] tmpData = data;
        if (manager != null) {
            // Every buffer is encoded on the callback's own thread, whether or not a listener is set.
            if (manager.audioEncoder != null) {
                manager.audioEncoder.Encode(tmpData, len, sampleRate, channels);
            }

            // The same array is encoded and posted; nothing is posted without a listener or once the
            // activity is dead.
            if (manager.audioRecordListenerRef != null && !UnionPlayerUtil.isActivityDead(manager.activity)) {
                manager.mainHandler.post(new AudioDataRunnable(this, soundLevel, tmpData, sampleRate, channels));
            }
        } else if (publisher.audioRecordListener != null && !UnionPlayerUtil.isActivityDead(publisher.context)) {
            // Buffers are dropped when no listener is set or the activity is dead, so nothing is
            // queued for a finished screen. len is only logged; the whole array is passed on.
            // The two values are stored the other way round here, so that AudioRecordCallbackRunnable
            // (channelCount first) hands the listener the same order as the manager path.
            publisher.mainHandler.post(new AudioDataRunnable(this, soundLevel, tmpData, channels, sampleRate));
        }
    }

    @Override
    public void onStartError() {
        UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "onStartError");
        if (manager != null) {
            manager.mainHandler.post(new StartErrorRunnable(this));
        } else {
            publisher.mainHandler.post(new StartErrorRunnable(this));
        }
    }

    @Override
    public void onStartSucess() {
        UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "onStartSuccess");
        // Start events are posted without the activity check that audio data gets.
        if (manager != null) {
            manager.mainHandler.post(new StartSuccessRunnable(this));
        } else {
            publisher.mainHandler.post(new StartSuccessRunnable(this));
        }
    }
}
