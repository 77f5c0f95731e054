/*
 * Holds every room parameter as a public, mutable field whose initialiser is its default. The
 * names are lower-camel forms of the SDK class's capitalised ones. The nested enums copy the SDK's
 * enums, except that the SDK's RtcParamSettingType has no copy here. getDefaultSettings only
 * constructs a new object, so the field initialisers are the single source of defaults, and each
 * caller gets an instance that no other caller shares.
 */
package com.baidu.rtc.nps.plugin.data;

/**
 * Plugin-side room parameters, mirroring the RTC SDK's RtcParameterSettings field by field (the
 * room entry converts them with RtcRoomEntryUtils.convertToRsp). Start from getDefaultSettings().
 */
public class RtcParameterSettings {

    /**
     * Constant names and their order match the SDK enums. A conversion by name or by ordinal
     * therefore reaches the same constant.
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
     * The defaults match the SDK settings: audio and video both sent and received, with no screen
     * or data channel.
     */
    public boolean hasVideo = true;
    public boolean hasAudio = true;
    public boolean hasScreen = false;
    public boolean hasData = false;
    public boolean hasRemoteVideo = true;
    public boolean hasRemoteAudio = true;
    public String videoCodec = "h264";
    public String audioCodec = "opus";
    public int audioFrequency = 48000;
    public int outputAudioChannel = 1;
    public int inputAudioChannel = 1;
    public RtcAudioChannel transportAudioChannel = RtcAudioChannel.RTC_AUDIO_MONO;
    public RtcAudioBitrateMode audioBitrateMode = RtcAudioBitrateMode.RTC_AUDIO_BITRATE_VBR;
    public int previewWidth = 1280;
    public int previewHeight = 720;
    public int videoWidth = 640;
    public int videoHeight = 480;
    /**
     * 15 fps with a GOP of 30 frames gives one keyframe every 2 seconds.
     */
    public int videoFps = 15;
    public int videoGopSize = 30;
    /**
     * The video bitrate range is 200 to 1000 kbps, the same as the SDK default.
     */
    public int videoMaxkbps = 1000;
    public int videoMinkbps = 200;
    /**
     * This field pairs with the SDK field AudioMaxkbps and defaults to 64 kbps.
     */
    public int vudioMaxkbps = 64;
    public int audioSource;
    public int audioBufferPackets;
    public int audioCodecComplex;
    public int audioPlayoutDelay;
    public int audioContentType;
    /**
     * The connection and read timeouts are 5000 ms each.
     */
    public int connectionTimeoutMs = 5000;
    public int readTimeoutMs = 5000;
    public boolean autoPublish = true;
    public boolean autoSubScribe = true;
    public boolean disableBluetooth = false;
    public RtcVideoRenderMode videoRenderMode = RtcVideoRenderMode.RTC_VIDEO_RENDER_MODE_INTERNAL;
    public boolean micPhoneMuted = false;
    public boolean cameraMuted = false;
    public boolean enableFixedResolution = false;
    public int requiredResolutionAligment;
    public boolean enableHighProfile = false;
    public boolean enableHisiH264HW = false;
    public boolean enableMTKH264Decode = false;
    public boolean enableJitterRetransmission = false;
    /**
     * This field has no initialiser, so it stays null unless set, and the uninitialised int fields
     * stay 0.
     */
    public String mediaServerIP;
    public RtcSignalChannelMode signalChannelMode = RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_TCP;
    public int encodeBitrateMode;
    public boolean enableAudioLevel = false;
    public int audioLevelTopCount;
    public boolean forceSoftwareEncoder = false;
    /**
     * The SDK class also has forceSpsPpsIdrIsKeyframe at this point, and it has no field here.
     */
    public boolean forceSoftwareDecoder = false;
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
    /**
     * After this point the SDK class has enableNetworkMonitor (default true), which this class
     * does not declare.
     */
    public boolean enableListenNetwork = true;
    public boolean enableAutoReconnect = true;
    public boolean enableNetworkQuality = false;
    public boolean enableNetworkPing = false;
    public boolean enableVideoProcess = false;
    public boolean uploadSinkLog = false;
    public int numExtVideoEncoder;
    public boolean enableBeauty = false;
    /**
     * The SDK class also has maxplaybackrate, default -1, and nothing in this class can set it.
     */
    public int maxNeteqDelay;

    /** A new settings object holding the defaults above. */
    public static RtcParameterSettings getDefaultSettings() {
        return new RtcParameterSettings();
    }
}
