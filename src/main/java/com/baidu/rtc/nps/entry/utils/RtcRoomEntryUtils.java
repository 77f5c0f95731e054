/*
 * Stateless static helpers for the plugin boundary. convertAudioSample copies an SDK audio sample
 * into the plugin's sample type. convertToRsp maps plugin RtcParameterSettings onto a new SDK
 * RtcParameterSettings, field by field. getAudioLevel reads the raw bytes of a plugin sample and
 * returns a decibel-style level. The methods do not depend on one another and may be called in any
 * order.
 */
package com.baidu.rtc.nps.entry.utils;

import com.baidu.rtc.RTCAudioSamples;
import com.baidu.rtc.RtcParameterSettings;
import com.baidu.rtc.nps.plugin.data.Constants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class RtcRoomEntryUtils {

    /**
     * Returns null for null input. Otherwise it builds the plugin sample from the format, channel
     * count, sample rate and data, in that order, passing the array getData returns to the
     * constructor.
     */
    public static Constants.RTCAudioSamples convertAudioSample(RTCAudioSamples audioSamples) {
        Constants.RTCAudioSamples rtcAudioSamples = null;
        if (audioSamples != null) {
            rtcAudioSamples = new
                    Constants.RTCAudioSamples(audioSamples
                    .getAudioFormat(), audioSamples
                    .getChannelCount(), audioSamples
                    .getSampleRate(), audioSamples.getData());
        }
        return  rtcAudioSamples;
    }

    /**
     * Null input gives null. Otherwise a new SDK settings object is filled field by field. Plain
     * values are assigned directly, while each nested enum is translated by comparing it against
     * the plugin constants one at a time, because the two sides use distinct enum types.
     */
    public static com.baidu.rtc.RtcParameterSettings convertToRsp(com.baidu.rtc.nps.plugin.data.RtcParameterSettings rtcParameterSettings) {
        if (rtcParameterSettings == null) {
            return null;
        }
        // Fields not assigned below keep whatever defaults the SDK class sets on construction.
        RtcParameterSettings rtcParameterSettings1 = new com.baidu.rtc.RtcParameterSettings();
        rtcParameterSettings1.HasVideo = rtcParameterSettings.hasVideo;
        rtcParameterSettings1.HasAudio = rtcParameterSettings.hasAudio;
        rtcParameterSettings1.HasScreen = rtcParameterSettings.hasScreen;
        rtcParameterSettings1.HasData = rtcParameterSettings.hasData;
        rtcParameterSettings1.VideoCodec = rtcParameterSettings.videoCodec;
        rtcParameterSettings1.AudioCodec = rtcParameterSettings.audioCodec;
        rtcParameterSettings1.AudioFrequency = rtcParameterSettings.audioFrequency;
        rtcParameterSettings1.outputAudioChannel = rtcParameterSettings.outputAudioChannel;
        rtcParameterSettings1.inputAudioChannel = rtcParameterSettings.inputAudioChannel;
        rtcParameterSettings1.PreviewWidth = rtcParameterSettings.previewWidth;
        rtcParameterSettings1.PreviewHeight = rtcParameterSettings.previewHeight;
        rtcParameterSettings1.VideoWidth = rtcParameterSettings.videoWidth;
        rtcParameterSettings1.VideoHeight = rtcParameterSettings.videoHeight;
        rtcParameterSettings1.VideoFps = rtcParameterSettings.videoFps;
        rtcParameterSettings1.VideoMaxkbps = rtcParameterSettings.videoMaxkbps;
        rtcParameterSettings1.VideoMinkbps = rtcParameterSettings.videoMinkbps;
        // The audio maximum is read from the source field vudioMaxkbps.
        rtcParameterSettings1.AudioMaxkbps = rtcParameterSettings.vudioMaxkbps;

        // Only CBR and VBR are mapped; any other source value, null included, leaves the
        // destination at its constructed default. For example, a source of RTC_AUDIO_BITRATE_VBR
        // takes the second branch and sets the SDK's VBR constant.
        if (rtcParameterSettings.audioBitrateMode == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcAudioBitrateMode.RTC_AUDIO_BITRATE_CBR) {
            rtcParameterSettings1.audioBitrateMode =
                    RtcParameterSettings.RtcAudioBitrateMode.RTC_AUDIO_BITRATE_CBR;
        } else if (rtcParameterSettings.audioBitrateMode == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcAudioBitrateMode.RTC_AUDIO_BITRATE_VBR) {
            rtcParameterSettings1.audioBitrateMode = RtcParameterSettings.RtcAudioBitrateMode.RTC_AUDIO_BITRATE_VBR;
        }

        // The transport channel follows the same scheme: MONO and STEREO are recognised, and
        // anything else keeps the default.
        if (rtcParameterSettings.transportAudioChannel == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcAudioChannel.RTC_AUDIO_MONO) {
            rtcParameterSettings1.transportAudioChannel =
                    RtcParameterSettings.RtcAudioChannel.RTC_AUDIO_MONO;
        } else if (rtcParameterSettings.transportAudioChannel == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcAudioChannel.RTC_AUDIO_STEREO) {
            rtcParameterSettings1.transportAudioChannel = RtcParameterSettings.RtcAudioChannel.RTC_AUDIO_STEREO;
        }
        rtcParameterSettings1.AudioSource = rtcParameterSettings.audioSource;
        rtcParameterSettings1.AudioBufferPackets = rtcParameterSettings.audioBufferPackets;
        rtcParameterSettings1.AudioCodecComplex = rtcParameterSettings.audioCodecComplex;
        rtcParameterSettings1.AudioPlayoutDelay = rtcParameterSettings.audioPlayoutDelay;
        rtcParameterSettings1.ConnectionTimeoutMs = rtcParameterSettings.connectionTimeoutMs;
        rtcParameterSettings1.ReadTimeoutMs = rtcParameterSettings.readTimeoutMs;
        rtcParameterSettings1.AutoPublish = rtcParameterSettings.autoPublish;
        rtcParameterSettings1.AutoSubScribe = rtcParameterSettings.autoSubScribe;
        rtcParameterSettings1.audioContentType = rtcParameterSettings.audioContentType;
        rtcParameterSettings1.disableBluetooth = rtcParameterSettings.disableBluetooth;

        // Render mode follows the same rule; only INTERNAL and EXTERNAL are translated.
        if (rtcParameterSettings.videoRenderMode == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcVideoRenderMode.RTC_VIDEO_RENDER_MODE_INTERNAL) {
            rtcParameterSettings1.VideoRenderMode =
                    RtcParameterSettings.RtcVideoRenderMode.RTC_VIDEO_RENDER_MODE_INTERNAL;
        } else if (rtcParameterSettings.videoRenderMode == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcVideoRenderMode.RTC_VIDEO_RENDER_MODE_EXTERNAL) {
            rtcParameterSettings1.VideoRenderMode =
                    RtcParameterSettings.RtcVideoRenderMode.RTC_VIDEO_RENDER_MODE_EXTERNAL;
        }
        rtcParameterSettings1.MicPhoneMuted = rtcParameterSettings.micPhoneMuted;
        rtcParameterSettings1.CameraMuted = rtcParameterSettings.cameraMuted;
        rtcParameterSettings1.EnableFixedResolution = rtcParameterSettings.enableFixedResolution;
        rtcParameterSettings1.requiredResolutionAligment =
                rtcParameterSettings.requiredResolutionAligment;
        rtcParameterSettings1.EnableHighProfile = rtcParameterSettings.enableHighProfile;
        rtcParameterSettings1.EnableHisiH264HW = rtcParameterSettings.enableHisiH264HW;
        rtcParameterSettings1.EnableMTKH264Decode = rtcParameterSettings.enableMTKH264Decode;
        rtcParameterSettings1.enableJitterRetransmission =
                rtcParameterSettings.enableJitterRetransmission;
        rtcParameterSettings1.MediaServerIP = rtcParameterSettings.mediaServerIP;

        // Three signal channel modes are recognised, TCP, QUIC and UDP, checked in that order; an
        // unmatched value leaves the default.
        if (rtcParameterSettings.signalChannelMode == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_TCP) {
            rtcParameterSettings1.signalChannelMode =
                    RtcParameterSettings.RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_TCP;
        } else if (rtcParameterSettings.signalChannelMode == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_QUIC) {
            rtcParameterSettings1.signalChannelMode =
                    RtcParameterSettings.RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_QUIC;
        } else if (rtcParameterSettings.signalChannelMode == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_UDP) {
            rtcParameterSettings1.signalChannelMode =
                    RtcParameterSettings.RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_UDP;
        }
        // encodeBitrateMode is assigned directly rather than translated, unlike the enum fields
        // above.
        rtcParameterSettings1.EncodeBitrateMode = rtcParameterSettings.encodeBitrateMode;
        rtcParameterSettings1.EnableAudioLevel = rtcParameterSettings.enableAudioLevel;
        rtcParameterSettings1.AudioLevelTopCount = rtcParameterSettings.audioLevelTopCount;
        rtcParameterSettings1.forceSoftwareEncoder = rtcParameterSettings.forceSoftwareEncoder;
        rtcParameterSettings1.forceSoftwareDecoder = rtcParameterSettings.forceSoftwareDecoder;
        rtcParameterSettings1.disableDropFrame = rtcParameterSettings.disableDropFrame;
        rtcParameterSettings1.weakNetworkPolicy = rtcParameterSettings.weakNetworkPolicy;
        rtcParameterSettings1.enableReportAudioLevel = rtcParameterSettings.enableReportAudioLevel;
        rtcParameterSettings1.keyAgreementProto = rtcParameterSettings.keyAgreementProto;
        rtcParameterSettings1.enablePruneSignal = rtcParameterSettings.enablePruneSignal;
        rtcParameterSettings1.subscribeMode = rtcParameterSettings.subscribeMode;
        rtcParameterSettings1.subscribeMaxCount = rtcParameterSettings.subscribeMaxCount;
        rtcParameterSettings1.ignoreUnknownSEI = rtcParameterSettings.ignoreUnknownSEI;

        // Degradation preference maps MAINTAIN_FRAMERATE, MAINTAIN_RESOLUTION and BALANCED one to
        // one; other values keep the default.
        if (rtcParameterSettings.degradationPreference == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcVideoDegradationPreference.MAINTAIN_FRAMERATE) {
            rtcParameterSettings1.degradationPreference =
                    RtcParameterSettings.RtcVideoDegradationPreference.MAINTAIN_FRAMERATE;
        } else if (rtcParameterSettings.degradationPreference == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcVideoDegradationPreference.MAINTAIN_RESOLUTION) {
            rtcParameterSettings1.degradationPreference =
                    RtcParameterSettings.RtcVideoDegradationPreference.MAINTAIN_RESOLUTION;
        } else if (rtcParameterSettings.degradationPreference == com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcVideoDegradationPreference.BALANCED) {
            rtcParameterSettings1.degradationPreference = RtcParameterSettings.RtcVideoDegradationPreference.BALANCED;
        }
        rtcParameterSettings1.enableVideoPullDemote = rtcParameterSettings.enableVideoPullDemote;
        rtcParameterSettings1.enableListenNetwork = rtcParameterSettings.enableListenNetwork;
        rtcParameterSettings1.enableAutoReconnect = rtcParameterSettings.enableAutoReconnect;
        rtcParameterSettings1.enableNetworkQuality = rtcParameterSettings.enableNetworkQuality;
        rtcParameterSettings1.enableNetworkPing = rtcParameterSettings.enableNetworkPing;
        rtcParameterSettings1.enableVideoProcess = rtcParameterSettings.enableVideoProcess;
        rtcParameterSettings1.uploadSinkLog = rtcParameterSettings.uploadSinkLog;
        rtcParameterSettings1.numExtVideoEncoder = rtcParameterSettings.numExtVideoEncoder;
        rtcParameterSettings1.enableBeauty = rtcParameterSettings.enableBeauty;
        rtcParameterSettings1.HasRemoteVideo = rtcParameterSettings.hasRemoteVideo;
        rtcParameterSettings1.HasRemoteAudio = rtcParameterSettings.hasRemoteAudio;
        rtcParameterSettings1.MaxNeteqDelay = rtcParameterSettings.maxNeteqDelay;
        rtcParameterSettings1.videoGopSize = rtcParameterSettings.videoGopSize;
        return rtcParameterSettings1;
    }

    /**
     * audioSamples itself must be non-null, since its data is read without a check. Returns 0 for
     * null or empty data, and for anything other than one channel with audioFormat 2.
     */
    public static int getAudioLevel(Constants.RTCAudioSamples audioSamples) {
        byte[] data = audioSamples.data;
        if (data != null && data.length != 0) {
            // The bytes are read as little-endian 16-bit values. The short view holds data.length
            // / 2 of them, so an odd trailing byte is ignored.
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
            if (audioSamples.channelCount == 1 && audioSamples.audioFormat == 2) {
                // For a freshly wrapped buffer, limit and len both equal data.length / 2, so the
                // average is taken over exactly the samples summed.
                int limit = shortBuffer.remaining();
                // Summing in a long keeps the total from overflowing on long buffers.
                long total = 0;
                int len = data.length / 2;
                for (int i = 0; i < limit; ++i) {
                    // The short is promoted to int before Math.abs, so -32768 becomes 32768 rather
                    // than wrapping.
                    total += Math.abs(shortBuffer.get(i));
                }
                //获取音频的平均值
                long average = total / len;
                int db;
                // An average of 0 or 1 gives 0 directly, which keeps log10 away from 0. Otherwise
                // db is 20·log10(average), truncated: an average of 100 gives 40, 1000 gives 60,
                // and the largest possible, 32768, gives 90.
                if (average > 1) {
                    db = (int) (20 * Math.log10(average));
                } else {
                    db = 0;
                }
                // With an average above 1 the logarithm is positive, so the result lies between 0
                // and 90.
                return db >= 0 ? db : 0;
            }
        }
        // Unsupported channel counts or formats, and empty data, end here with 0.
        return 0;
    }

}
