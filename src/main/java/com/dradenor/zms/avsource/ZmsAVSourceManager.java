package com.dradenor.zms.avsource;

import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.callback.AudioManagerCallback;
import com.dradenor.zms.callback.DeviceInfoCallback;
import com.dradenor.zms.callback.IZmsAudioDataCallback;
import com.dradenor.zms.callback.IZmsAudioDataListenerStop;
import com.dradenor.zms.callback.InvokeResult;
import com.dradenor.zms.callback.ReleaseListener;

/**
 * Capture-device manager of the native engine: lists cameras and microphones, makes their
 * sources and delivers microphone audio data. init must report code 0 before other calls.
 * Every call is native.
 */
public class ZmsAVSourceManager extends ZmsObject {

    public ZmsAVSourceManager() {
        super();
    }

    /** Result arrives in initResult (0 = success); audio manager events go to audioCallback (may be null). */
    public native void init(InvokeResult initResult, AudioManagerCallback audioCallback);

    public native int getMicTotal();

    public native int getCamTotal();

    /** Answers the name and id of the microphone at index. */
    public native void getMicName(int index, DeviceInfoCallback callback);

    /** Answers the name and id of the camera at index. */
    public native void getCamName(int index, DeviceInfoCallback callback);

    /** Null when the device cannot be opened. */
    public native ZmsAudioSource createMicSource(String micName);

    /** Null when the device cannot be opened. */
    public native ZmsVideoSource createCameraSource(String camName);

    /** Delivers microphone PCM to callback; when mixer is not null the audio also goes through it. */
    public native void startAudioDataListener(IZmsAudioDataCallback callback, int sampleRate, int channels, ZmsAudioMixer mixer);

    /** stopCallback may be null. */
    public native void stopAudioDataListener(IZmsAudioDataListenerStop stopCallback);

    /** Releases the sources; listener hears onReleaseStreamAvFinished when done. */
    public native void release(ReleaseListener listener);

    public native void cleanCache();
}
