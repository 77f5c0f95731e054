package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.zms.callback.IZmsAudioDataCallback;

/**
 * Engine audio callback for one stream. Every event is re-posted to the publisher's main handler
 * before it reaches audioRecordListener.
 */
public class AudioListener implements IZmsAudioDataCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LivePublisher publisher;
    final String streamId;

    AudioListener(LivePublisher publisher, String streamId) {
        this.publisher = publisher;
        this.streamId = streamId;
    }

    @Override
    public void onAudioRecordCallback(byte[] data, int sampleRate, int channelCount, int dataLength, int volume) {
        Object[] objArr = new Object[5];
        objArr[0] = data;
        objArr[1] = Integer.valueOf(sampleRate);
        objArr[2] = Integer.valueOf(channelCount);
        objArr[3] = Integer.valueOf(dataLength);
        objArr[4] = Integer.valueOf(volume);
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 42451, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            UnionPlayerUtil.mvpStreamLogger.d("onAudioRecordCallback", "data length = " + dataLength);
            // Buffers are dropped when no listener is set or the activity is dead, so nothing is
            // queued for a finished screen.
            if (this.publisher.audioRecordListener != null && !UnionPlayerUtil.isActivityDead(this.publisher.context)) {
                // dataLength is only logged. The whole array is passed on as received.
                this.publisher.mainHandler.post(new AudioDataRunnable(this, volume, data, channelCount, sampleRate));
            }
        }
    }

    @Override
    public void onStartSucess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42449, new Class[0], Void.TYPE).isSupported) {
            UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "onStartSuccess");
            // Start events are posted without the activity check that audio data gets.
            this.publisher.mainHandler.post(new StartSuccessRunnable(this));
        }
    }

    @Override
    public void onStartError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42450, new Class[0], Void.TYPE).isSupported) {
            UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "onStartError");
            this.publisher.mainHandler.post(new StartErrorRunnable(this));
        }
    }
}
