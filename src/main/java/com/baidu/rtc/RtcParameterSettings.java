// Stand-in for the Baidu RTC SDK (com.baidu.rtc), which no registry serves: the room's parameter settings, a plain
// data holder (RtcRoomEntryUtils.convertToRsp fills it from the plugin-side settings).
package com.baidu.rtc;

/** Parameters of an RTC room, applied with BaiduRtcRoom.setParamSettings. Defaults as the plugin-side settings. */
public class RtcParameterSettings {

    /** Which part of the settings a setParamSettings call applies. */
    public enum RtcParamSettingType {
        /**
         * This is the only constant, so a setParamSettings call can only name the whole settings
         * object, never a subset of it.
         */
        RTC_PARAM_SETTINGS_ALL
    }

    /**
     * Defaults to VBR; see audioBitrateMode.
     */
    public enum RtcAudioBitrateMode {
        RTC_AUDIO_BITRATE_CBR,
        RTC_AUDIO_BITRATE_VBR
    }

    public enum RtcAudioChannel {
        RTC_AUDIO_MONO,
        RTC_AUDIO_STEREO
    }

    public enum RtcVideoRenderMode {
        RTC_VIDEO_RENDER_MODE_INTERNAL,
        RTC_VIDEO_RENDER_MODE_EXTERNAL
    }

    public enum RtcSignalChannelMode {
        RTC_SIGNAL_CHANNEL_MODE_TCP,
        RTC_SIGNAL_CHANNEL_MODE_QUIC,
        RTC_SIGNAL_CHANNEL_MODE_UDP
    }

    public enum RtcVideoDegradationPreference {
        MAINTAIN_FRAMERATE,
        MAINTAIN_RESOLUTION,
        BALANCED
    }

    /**
     * These flags set which media the room sends (video, audio, screen, data) and receives (remote
     * video, remote audio). The defaults send and receive audio and video only.
     */
    public boolean HasVideo = true;
    public boolean HasAudio = true;
    public boolean HasScreen = false;
    public boolean HasData = false;
    public boolean HasRemoteVideo = true;
    public boolean HasRemoteAudio = true;
    /**
     * Codecs are chosen by lowercase name string rather than by an enum.
     */
    public String VideoCodec = "h264";
    public String AudioCodec = "opus";
    /**
     * Sample rate in Hz. Both channel counts default to 1, and the transported stream is mono.
     */
    public int AudioFrequency = 48000;
    public int outputAudioChannel = 1;
    public int inputAudioChannel = 1;
    public RtcAudioChannel transportAudioChannel = RtcAudioChannel.RTC_AUDIO_MONO;
    public RtcAudioBitrateMode audioBitrateMode = RtcAudioBitrateMode.RTC_AUDIO_BITRATE_VBR;
    /**
     * The capture preview, 1280x720 by default, is larger than the encoded size of 640x480.
     */
    public int PreviewWidth = 1280;
    public int PreviewHeight = 720;
    public int VideoWidth = 640;
    public int VideoHeight = 480;
    /**
     * At 15 fps with a GOP of 30 frames, a keyframe comes every 30 / 15 = 2 seconds.
     */
    public int VideoFps = 15;
    public int videoGopSize = 30;
    /**
     * The video encoder bitrate is bounded between 200 and 1000 kbps.
     */
    public int VideoMaxkbps = 1000;
    public int VideoMinkbps = 200;
    /**
     * Its counterpart in the plugin-side settings is the field vudioMaxkbps.
     */
    public int AudioMaxkbps = 64;
    /**
     * Fields without an initialiser take Java's defaults: ints are 0 and MediaServerIP is null.
     */
    public int AudioSource;
    public int AudioBufferPackets;
    public int AudioCodecComplex;
    public int AudioPlayoutDelay;
    public int audioContentType;
    /**
     * Both timeouts are 5000 ms, which is 5 seconds.
     */
    public int ConnectionTimeoutMs = 5000;
    public int ReadTimeoutMs = 5000;
    public boolean AutoPublish = true;
    public boolean AutoSubScribe = true;
    public boolean disableBluetooth = false;
    public RtcVideoRenderMode VideoRenderMode = RtcVideoRenderMode.RTC_VIDEO_RENDER_MODE_INTERNAL;
    public boolean MicPhoneMuted = false;
    public boolean CameraMuted = false;
    public boolean EnableFixedResolution = false;
    public int requiredResolutionAligment;
    public boolean EnableHighProfile = false;
    public boolean EnableHisiH264HW = false;
    public boolean EnableMTKH264Decode = false;
    public boolean enableJitterRetransmission = false;
    public String MediaServerIP;
    public RtcSignalChannelMode signalChannelMode = RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_TCP;
    public int EncodeBitrateMode;
    public boolean EnableAudioLevel = false;
    public int AudioLevelTopCount;
    public boolean forceSoftwareEncoder = false;
    public boolean forceSoftwareDecoder = false;
    /**
     * The plugin-side RtcParameterSettings has no field for this one.
     */
    public boolean forceSpsPpsIdrIsKeyframe = false;
    public boolean disableDropFrame = false;
    public int weakNetworkPolicy;
    public boolean enableReportAudioLevel = false;
    public int keyAgreementProto;
    public boolean enablePruneSignal = false;
    public int subscribeMode;
    public int subscribeMaxCount;
    public boolean ignoreUnknownSEI = false;
    public RtcVideoDegradationPreference degradationPreference = RtcVideoDegradationPreference.BALANCED;
    public boolean enableVideoPullDemote = false;
    public boolean enableListenNetwork = true;
    /**
     * The plugin-side settings have no counterpart for this field either. enableListenNetwork and
     * enableAutoReconnect do have counterparts there.
     */
    public boolean enableNetworkMonitor = true;
    public boolean enableAutoReconnect = true;
    public boolean enableNetworkQuality = false;
    public boolean enableNetworkPing = false;
    public boolean enableVideoProcess = false;
    public boolean uploadSinkLog = false;
    public int numExtVideoEncoder;
    public boolean enableBeauty = false;
    /**
     * The int fields in the last part (MaxNeteqDelay, numExtVideoEncoder, subscribeMaxCount and
     * others) are left at 0 unless a caller sets them.
     */
    public int MaxNeteqDelay;
    /** Highest audio playback rate; -1: the engine's own. */
    public int maxplaybackrate = -1;
}
