package com.dradenor.zms.avsource;

import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.callback.IAudioPlayerDataCallback;
import com.dradenor.zms.callback.IAudioPlayerStatusCallback;

/**
 * Native audio player made by ZmsEngine.createAudioPlayer. Encoded audio is pushed with
 * appendAudioData; start() plays it, startDecoder() hands the decoded PCM back instead.
 * Status codes: 0 started, 1 current data played and waiting for more, 2 error, 3 all played.
 */
public final class ZmsAudioPlayer extends ZmsObject {

    ZmsAudioPlayer() {
    }

    public native void start(IAudioPlayerStatusCallback statusCallback);

    public native void startDecoder(int channels, int sampleRate, IAudioPlayerDataCallback dataCallback, IAudioPlayerStatusCallback statusCallback);

    public native void appendAudioData(byte[] data, int length, boolean isEnd);

    public native void pause();

    public native void resume();

    public native void stop();
}
