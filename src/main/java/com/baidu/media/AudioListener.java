package com.baidu.media;

import com.dradenor.zms.callback.IZmsAudioDataCallback;

public class AudioListener implements IZmsAudioDataCallback {

    final RtcStreamManager manager;
    final String tag;

    AudioListener(RtcStreamManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void onAudioRecordCallback(byte[] data, int channels, int sampleRate, int len, int soundLevel) {
        UnionPlayerUtil.mvpStreamLogger.d("onAudioRecordCallback", "data length = " + len);
        byte[] tmpData = data;
        // Every buffer is encoded on the callback's own thread, whether or not a listener is set.
        if (manager.audioEncoder != null) {
            manager.audioEncoder.Encode(tmpData, len, sampleRate, channels);
        }

        // The same array is encoded and posted; nothing is posted without a listener or once the
        // activity is dead.
        if (manager.audioRecordListenerRef != null && !UnionPlayerUtil.isActivityDead(manager.activity)) {
            manager.mainHandler.post(new AudioDataRunnable(this, soundLevel, tmpData, sampleRate, channels));
        }
    }

    @Override
    public void onStartError() {
        UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "onStartError");
        manager.mainHandler.post(new StartErrorRunnable(this));
    }

    @Override
    public void onStartSucess() {
        UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "onStartSuccess");
        manager.mainHandler.post(new StartSuccessRunnable(this));
    }
}
