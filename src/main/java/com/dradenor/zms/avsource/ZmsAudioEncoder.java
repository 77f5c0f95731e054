package com.dradenor.zms.avsource;

import com.dradenor.zms.ZmsObject;

/**
 * Native audio encoder made by ZmsEngine.createAudioEncoder(type); PCM buffers are pushed with
 * Encode and the encoder is closed with Stop.
 */
public final class ZmsAudioEncoder extends ZmsObject {

    ZmsAudioEncoder() {
    }

    public native void Encode(byte[] pcm, int length, int sampleRate, int channels);

    public native void Stop();
}
