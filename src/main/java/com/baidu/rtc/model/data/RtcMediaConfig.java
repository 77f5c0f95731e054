/*
 * Holds the media settings for one peer connection and turns them into the inputs the media engine
 * reads. The constructor fixes the final fields, and applySettings later overwrites a set of
 * mutable fields from RtcParameterSettings. createMediaConstraints builds the audio constraints,
 * and buildFieldTrialString joins "Name/Value/" entries. applyAudioProcessingSettings pushes
 * static audio flags into WebRtcAudioManager and WebRtcAudioUtils. Values copied by applySettings
 * reach the field-trial string only if applySettings runs before buildFieldTrialString.
 */
package com.baidu.rtc.model.data;

import com.baidu.rtc.RtcParameterSettings;
import com.baidu.rtc.base.util.Utils2;
import com.baidu.rtc.config.BRTCScreenShareParams;
import com.quavito.Logging;
import com.quavito.MediaConstraints;
import com.quavito.voiceengine.WebRtcAudioManager;
import com.quavito.voiceengine.WebRtcAudioUtils;

public class RtcMediaConfig {
    /**
     * Tag shared by every Logging.d call in this class.
     */
    private static final String LOG_TAG = "brtc_brtc_peerConnection";
    /**
     * This key and the three below are each set to "false" by createMediaConstraints when audio
     * processing is disabled.
     */
    private static final String ECHO_CANCELLATION_KEY = "googEchoCancellation";
    private static final String AUTO_GAIN_CONTROL_KEY = "googAutoGainControl";
    private static final String HIGHPASS_FILTER_KEY = "googHighpassFilter";
    private static final String NOISE_SUPPRESSION_KEY = "googNoiseSuppression";
    private static final String DTLS_KEY_AGREEMENT_KEY = "DtlsSrtpKeyAgreement";

    public static final boolean DEFAULT_ENABLED = true;
    public static final int SIZE_32 = 32;
    public static final int SIZE_16 = 16;
    public static final int SIZE_8 = 8;
    public static final int SIZE_4 = 4;
    public static final int SIZE_2 = 2;

    /**
     * Starts false and becomes true once applySettings has run; nothing in this class resets it.
     */
    public boolean settingsApplied;
    public BRTCScreenShareParams screenShareParams;

    /**
     * Returns a fresh MediaConstraints on every call: it is empty unless disableAudioProcessing is
     * set, and then it holds the four "false" pairs in its ke list. Because disableAudioProcessing
     * is final, every call on one instance gives the same pairs.
     */
    public MediaConstraints createMediaConstraints() {
        MediaConstraints mediaConstraints  = new MediaConstraints();
        if (disableAudioProcessing) {
            Logging.d(LOG_TAG, "Disabling audio processing");
            mediaConstraints.ke.add(new MediaConstraints.KeyValuePair(ECHO_CANCELLATION_KEY, "false"));
            mediaConstraints.ke.add(new MediaConstraints.KeyValuePair(AUTO_GAIN_CONTROL_KEY, "false"));
            mediaConstraints.ke.add(new MediaConstraints.KeyValuePair(HIGHPASS_FILTER_KEY, "false"));
            mediaConstraints.ke.add(new MediaConstraints.KeyValuePair(NOISE_SUPPRESSION_KEY, "false"));
        }

        return mediaConstraints;
    }

    /**
     * Stays at -1 until applySettings copies settings.maxplaybackrate.
     */
    public int maxPlaybackRate = -1;
    public int keyAgreementProto = 0;
    public boolean forceSoftwareEncoder = false;
    public boolean forceSoftwareDecoder = false;
    public boolean aecRecordData = false;

    public boolean disableDropFrame = false;
    public boolean forceSpsPpsIdrIsKeyframe = false;
    public boolean enableReportAudioLevel = true;
    public boolean enablePruneSignal = true;
    public boolean autoPublish = false;
    public boolean roomSwitchEnabled = false;
    public boolean roomSwitchActive = false;

    public boolean ignoreUnknownSei = false;
    public boolean disableNetworkMonitor = false;

    /**
     * The initializer is always replaced, because the constructor assigns threshold from its
     * argument.
     */
    public int threshold = 0;
    /**
     * Nothing here changes this, so the ReceiverRTT field trial is added unless other code clears
     * it.
     */
    public boolean receiverRttEnabled = true;

    /**
     * Added to the field-trial string only when it is greater than 0, so the default 0 adds
     * nothing.
     */
    public int maxNeteqDelay = 0;
    /**
     * Added to the field-trial string only together with forceSoftwareEncoder.
     */
    public int videoGopSize = 30;

    /**
     * Null until applySettings runs; while it is null, buildFieldTrialString skips the degradation
     * entry.
     */
    public RtcParameterSettings.RtcVideoDegradationPreference degradationPreference;
    public SDKStatistics statistics;
    /**
     * Copies only the mutable fields; the final fields keep their constructor values. A null
     * settings throws NullPointerException on the first read.
     */
    public void applySettings(RtcParameterSettings settings) {
        forceSpsPpsIdrIsKeyframe = settings.forceSpsPpsIdrIsKeyframe;
        forceSoftwareEncoder = settings.forceSoftwareEncoder;
        forceSoftwareDecoder = settings.forceSoftwareDecoder;
        settingsApplied = true;
        disableDropFrame = settings.disableDropFrame;
        enableReportAudioLevel = settings.enableReportAudioLevel;
        keyAgreementProto = settings.keyAgreementProto;
        autoPublish = settings.AutoPublish;
        enablePruneSignal = settings.enablePruneSignal;
        degradationPreference = settings.degradationPreference;
        maxNeteqDelay = settings.MaxNeteqDelay;

        videoGopSize = settings.videoGopSize;
        ignoreUnknownSei = settings.ignoreUnknownSEI;
        // Inverted: enableNetworkMonitor true gives disableNetworkMonitor false.
        disableNetworkMonitor = !settings.enableNetworkMonitor;
        maxPlaybackRate = settings.maxplaybackrate;
    }

    public final boolean enableLogging;
    public final int mediaType;
    public final int uplinkLimit;
    public final int forcedVideoWidth;
    public final int forcedVideoHeight;
    public final int forcedFps;

    public final String videoCodec;
    public final boolean mergeEnabled;

    public final String audioCodec;
    public final boolean disableAudioProcessing;
    public final boolean openSlEsAllowed;

    public final boolean builtInAec;
    public final boolean builtInAgc;
    public final boolean builtInNs;
    public final boolean builtInAecOff;
    public final boolean builtInNsOff;
    public final int videoMaxBitRate;
    public final int videoMinBitRate;
    public final boolean extraEnabled;
    public final boolean stereoEnabled;
    public final boolean flexFecEnabled;
    public final boolean fixedResolutionEnabled;
    public final boolean jitterRetransmissionEnabled;
    public final int resolutionAlignment;
    public final boolean h264HighProfileEnabled;
    public final int audioPacketTime;

    public RtcParameterSettings.RtcAudioBitrateMode bitrateMode;
    public RtcParameterSettings.RtcAudioChannel audioChannel;

    public final int encoderBitrateMode;
    public final boolean hisiH264Hw;
    public final boolean mtkH264Decode;
    public final int configLevel;
    public final int audioSampleRate;
    public final int playoutDelayAudioOnly;
    public final int opusComplexity;
    public final boolean aacCodec;
    public final int bitrateLimit;
    public final int networkDetectionMode;
    public final boolean dtxEnabled;
    public final boolean redEnabled;

    /**
     * roomImp must be non-null, because it is read for the three built-in audio flags and for
     * roomSwitch.
     */
    public RtcMediaConfig(boolean enableLogging, int mediaType, int uplinkLimit, int forcedVideoWidth, int forcedVideoHeight, int forcedFps, String videoCodec, boolean mergeEnabled, String audioCodec, boolean disableAudioProcessing, boolean openSlEsAllowed, RtcRoomImp roomImp,
                          int videoMaxBitRate, int videoMinBitRate, boolean extraEnabled, boolean stereoEnabled,
                          boolean flexFecEnabled, boolean fixedResolutionEnabled, boolean jitterRetransmissionEnabled, int resolutionAlignment, boolean h264HighProfileEnabled, int audioPacketTime,
                          RtcParameterSettings.RtcAudioBitrateMode bitrateMode, RtcParameterSettings.RtcAudioChannel audioChannel, int encoderBitrateMode, boolean hisiH264Hw, boolean mtkH264Decode, int configLevel, int audioSampleRate, int playoutDelayAudioOnly,
                          int opusComplexity, boolean aacCodec, int bitrateLimit, int networkDetectionMode, boolean DTXEnabled, boolean REDEnabled, int threshold) {

        this.enableLogging = enableLogging;
        this.mediaType = mediaType;
        this.uplinkLimit = uplinkLimit;
        this.forcedVideoWidth = forcedVideoWidth;
        this.forcedVideoHeight = forcedVideoHeight;
        this.forcedFps = forcedFps;
        this.videoCodec = videoCodec;
        this.mergeEnabled = mergeEnabled;

        this.audioCodec = audioCodec;
        this.disableAudioProcessing = disableAudioProcessing;
        this.openSlEsAllowed = openSlEsAllowed;
        // Each builtIn flag takes roomImp's "Disabled" value, so true leads
        // applyAudioProcessingSettings to turn that device effect off.
        this.builtInAec = roomImp.builtInAecDisabled;
        this.builtInAgc = roomImp.builtInAgcDisabled;
        this.builtInNs = roomImp.builtInNsDisabled;
        // The negated copies exist only for AEC and NS; AGC has none.
        this.builtInAecOff = !builtInAec;
        this.builtInNsOff = !builtInNs;

        this.videoMaxBitRate = videoMaxBitRate;
        this.videoMinBitRate = videoMinBitRate;

        this.extraEnabled = extraEnabled;
        this.stereoEnabled = stereoEnabled;
        this.flexFecEnabled = flexFecEnabled;
        this.fixedResolutionEnabled = fixedResolutionEnabled;
        this.jitterRetransmissionEnabled = jitterRetransmissionEnabled;
        this.resolutionAlignment = resolutionAlignment;
        this.h264HighProfileEnabled = h264HighProfileEnabled;
        this.audioPacketTime = audioPacketTime;

        this.bitrateMode = bitrateMode;
        this.audioChannel = audioChannel;

        this.encoderBitrateMode = encoderBitrateMode;
        this.hisiH264Hw = hisiH264Hw;
        this.mtkH264Decode = mtkH264Decode;
        this.configLevel = configLevel;
        this.audioSampleRate = audioSampleRate;
        this.playoutDelayAudioOnly = playoutDelayAudioOnly;
        this.opusComplexity = opusComplexity;
        this.aacCodec = aacCodec;
        this.bitrateLimit = bitrateLimit;
        this.networkDetectionMode = networkDetectionMode;
        this.dtxEnabled = DTXEnabled;
        this.redEnabled = REDEnabled;

        this.threshold = threshold;

        // The chained assignment starts roomSwitchEnabled and roomSwitchActive with the same
        // roomImp.roomSwitch value.
        this.roomSwitchActive = this.roomSwitchEnabled = roomImp.roomSwitch;
    }

    /**
     * Appends entries in a fixed order, each entry guarded by its own field. Example:
     * receiverRttEnabled true, encoderBitrateMode 1, forcedFps 15, negative playout/opus/network
     * values, null degradation, alignment 0, and every other flag false give
     * "WebRTC-Audio-ReceiverRTT/Enabled/BRTC-Encoder-BitrateMode/1/BRTC.VideoFps/15/".
     */
    public String buildFieldTrialString() {
        String fieldTrialStringValue = "";
        if (flexFecEnabled) {
            fieldTrialStringValue += "WebRTC-FlexFEC-03-Advertised/Enabled/";
            fieldTrialStringValue += "WebRTC-FlexFEC-03/Enabled/";
        }
        if (receiverRttEnabled) {
            fieldTrialStringValue += "WebRTC-Audio-ReceiverRTT/Enabled/";
        }
        if (fixedResolutionEnabled) {
            fieldTrialStringValue += "BRTC.Fixed.Resolution/Enabled/";

            // Forced width, height and fps are emitted only under fixedResolutionEnabled;
            // otherwise only the later VideoFps entry carries forcedFps.
            fieldTrialStringValue += "BRTC.ForceVideoWidth/" +
                    forcedVideoWidth + "/";

            fieldTrialStringValue += "BRTC.ForceVideoHeight/" +
                    forcedVideoHeight + "/";
            fieldTrialStringValue += "BRTC.ForceFps/" + forcedFps + "/";
        }
        if(maxNeteqDelay > 0) {
            fieldTrialStringValue += "BRTC.NeteqMaxDelay/" + maxNeteqDelay + "/";
        }
        // audioCodec must be non-null here, because equals is called on it. For "amr-wb" the delay
        // bucket is fixed at 10.
        if (audioCodec.equals("amr-wb")) {
            fieldTrialStringValue += "BRTC.NeteqMaxDelayBucket/" + 10 + "/";
        }
        // Only the modes 0, 1 and 2 are passed through; any other value, such as -1, adds no
        // entry.
        if (encoderBitrateMode == 0 || encoderBitrateMode == 1 || encoderBitrateMode == 2) {
            fieldTrialStringValue += "BRTC-Encoder-BitrateMode/" + encoderBitrateMode
                    + "/";
        }
        if (jitterRetransmissionEnabled) {
            fieldTrialStringValue += "BRTC.Jitter.Retransmission/Enabled/";
        }
        if (h264HighProfileEnabled) {
            fieldTrialStringValue += "WebRTC-H264HighProfile/Enabled/";
            fieldTrialStringValue += "WebRTC-MediaTekH264/Enabled/";
        }
        if (hisiH264Hw) {
            fieldTrialStringValue += "BRTC.HisiH264HW/Enabled/";
        }

        if (mtkH264Decode) {
            fieldTrialStringValue += "BRTC.MTK.H264.Decode/Enabled/";
        }

        if (this.aecRecordData) {
            fieldTrialStringValue += "BRTC.AECRecordData/Enabled/";
        }
        // Appended unconditionally, so the returned string is never empty.
        fieldTrialStringValue += "BRTC.VideoFps/" + forcedFps + "/";

        if (this.disableDropFrame) {
            fieldTrialStringValue += "WebRTC-FrameDropper/Disabled/";
        }

        if (mtkH264Decode) {
            fieldTrialStringValue += "BRTC.MTK.H264.Decode/Enabled/";
        }

        // Audio playout delay for audio-only calls
        fieldTrialStringValue += (playoutDelayAudioOnly >= 0) ?
                ("BRTC.Playout.Delay.AudioOnly/" + playoutDelayAudioOnly + "/") : "";
        // A negative value omits the entry, while 0 is still emitted; playoutDelayAudioOnly above
        // follows the same rule.
        fieldTrialStringValue += (opusComplexity >= 0) ?
                ("BRTC.Opus.Complexity/" + opusComplexity + "/") : "";
        if (aacCodec) {
            fieldTrialStringValue += "BRTC.Aac.Codec/Enabled/";
        }

        if (this.forceSoftwareDecoder) {
            fieldTrialStringValue += "BRTC.ForceSoftwareDecoder/Enabled/";
        }
        if (this.forceSpsPpsIdrIsKeyframe) {
            fieldTrialStringValue += "WebRTC-SpsPpsIdrIsH264Keyframe/Enabled/";
        }
        // The bitrate bounds and the GOP size reach the engine only when the software encoder is
        // forced.
        if (this.forceSoftwareEncoder) {
            fieldTrialStringValue += "BRTC.ForceSoftwareEncoder/Enabled/";
            fieldTrialStringValue += "BRTC.VideoMaxBitRate/" + this.videoMaxBitRate + "/";
            fieldTrialStringValue += "BRTC.VideoMinBitRate/" + this.videoMinBitRate + "/";
            fieldTrialStringValue += "BRTC.VideoGopSize/" + this.videoGopSize + "/";
        }

        // As with the other negative checks, 0 is a valid mode and is emitted; only values below 0
        // are skipped.
        if(networkDetectionMode >= 0) {
            fieldTrialStringValue += "BRTC.Network.Detection.Mode/" + networkDetectionMode + "/";
        }

        if (degradationPreference != null) {
            fieldTrialStringValue += "BRTC-Video-Degradation-Preference/" + degradationPreference.getValue() +"/";
        }

        // A Hisi encoder overrides resolutionAlignment with 16. Otherwise the configured value is
        // used and emitted only when positive, so 0 on such a device adds nothing.
        int alignment = (Utils2.hasHisiEncoder()) ? 16 : resolutionAlignment;

        if (alignment > 0) {
            fieldTrialStringValue += "BRTC.Required.Resolustion.Alignment/" + alignment + "/";
        }

        return fieldTrialStringValue;
    }

    /**
     * Every branch calls its setter with an explicit true or false, so any earlier state is always
     * overwritten. The setters are static, so the values hold for the whole class, not just this
     * instance, and the last caller's values win.
     */
    public void applyAudioProcessingSettings() {
        // Allow the OpenSLES audio or not
        if (!this.openSlEsAllowed) {
            Logging.d(LOG_TAG, "Disable OpenSL ES audio even if device supports it");
            // openSlEsAllowed false puts the device on the OpenSL ES blacklist; true removes it.
            WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
        } else {
            Logging.d(LOG_TAG, "Allow OpenSL ES audio if device supports it");
            WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(false);
        }

        if (this.builtInAec) {
            // Disable the built-in AEC even if device supports it
            Logging.d(LOG_TAG, "Disable built-in AEC even if device supports it");
            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        } else {
            // Enable the built-in AEC if device supports it
            Logging.d(LOG_TAG, "Enable built-in AEC if device supports it");
            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(false);
        }
        if (this.builtInAgc) {
            // Disable the built-in AGC even if device supports it
            Logging.d(LOG_TAG, "Disable built-in AGC even if device supports it");
            WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(true);
        } else {
            // Enable the built-in AGC if device supports it
            Logging.d(LOG_TAG, "Enable built-in AGC if device supports it");
            WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(false);
        }
        if (this.builtInNs) {
            // Disable the built-in NS even if device supports it
            Logging.d(LOG_TAG, "Disable built-in NS even if device supports it");
            WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
        } else {
            // Enable the built-in NS if device supports it
            Logging.d(LOG_TAG, "Enable built-in NS if device supports it");
            WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(false);
        }
    }
}
