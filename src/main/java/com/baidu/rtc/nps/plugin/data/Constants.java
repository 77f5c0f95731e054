package com.baidu.rtc.nps.plugin.data;

import android.content.Context;
import android.opengl.EGLContext;

import java.math.BigInteger;

/**
 * Plugin-side mirror of the RTC SDK's data types (com.baidu.rtc.model.Constants), so callers of
 * the room entry don't depend on the SDK classes; the entry implementation converts between both.
 */
public class Constants {

    /** Room initialisation settings; the SDK config is built from the same fields. */
    public static class BaiduRtcRoomConfig {
        public Context context;
        public EGLContext shareContext;
        public String appId;
        public String tokenStr;
        public boolean isEnableSoLaterLoad;
        public boolean initialAudioManager;
        public String cpuType;

        public BaiduRtcRoomConfig(Context context, String appId, String tokenStr) {
            this.context = context;
            this.appId = appId;
            this.tokenStr = tokenStr;
        }
    }

    /** Login options: a compulsive login kicks an older login of the same user; roleType is the role. */
    public static class LoginOptions {
        public boolean isCompulsive;
        public int roleType;
    }

    /** One block of PCM audio: format, channel count, sample rate and the raw bytes. */
    public static class RTCAudioSamples {
        public int audioFormat;
        public int channelCount;
        public int sampleRate;
        public byte[] data;

        public RTCAudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
            this.audioFormat = audioFormat;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.data = data;
        }
    }

    /** Receives the room's audio frames: recorded, played back, mixed and recorded after processing. */
    public interface IAudioFrameObserve {
        void onRecordAudioFrame(RTCAudioSamples samples);

        void onPlaybackAudioFrame(RTCAudioSamples samples);

        void onMixedAudioFrame(RTCAudioSamples samples);

        void onRecordProcessedAudioFrame(RTCAudioSamples samples);
    }

    /** A remote user's stream: its type, description and owner. */
    public static class RtcStream {
        public BigInteger uid;
        public int type;
        public String desc;
    }
}
