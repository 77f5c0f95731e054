package com.baidu.media;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.n8x5i;

public final class AnalyticsEvents {

    public static void onVideoCodecError(EventLogger eventLogger, EventLogger.EventTime eventTime, Exception error) {
    }

    public static void onEvents(EventLogger eventLogger, n8x5i player, EventLogger.Events events) {
    }

    @Deprecated
    public static void onVideoSizeChanged(
            EventLogger eventLogger,
            EventLogger.EventTime eventTime,
            int width,
            int height,
            int rotationDegrees,
            float pixelWidthHeightRatio) {
    }

    @Deprecated
    public static void onAudioDisabled(EventLogger eventLogger, EventLogger.EventTime eventTime) {
    }

    public static void onAudioSinkError(EventLogger eventLogger, EventLogger.EventTime eventTime, Exception error) {
    }

    @Deprecated
    public static void onLoadingChanged(EventLogger eventLogger, EventLogger.EventTime eventTime, boolean isLoading) {
    }

    @Deprecated
    public static void onAudioInputFormatChanged(EventLogger eventLogger, EventLogger.EventTime eventTime, Format format) {
    }

    @Deprecated
    public static void onDecoderEnabled(
            EventLogger eventLogger,
            EventLogger.EventTime eventTime,
            int trackType,
            StatsCounter decoderCounters) {
    }

    public static void onAudioDecoderInitialized(
            EventLogger eventLogger,
            EventLogger.EventTime eventTime,
            String decoderName,
            long initializedTimestampMs,
            long initializationDurationMs) {
    }

    @Deprecated
    public static void onDecoderInputFormatChanged(
            EventLogger eventLogger,
            EventLogger.EventTime eventTime,
            int trackType,
            Format format) {
    }

    public static void onVideoFrameProcessingOffset(
            EventLogger eventLogger,
            EventLogger.EventTime eventTime,
            long totalProcessingOffsetUs,
            int frameCount) {
    }

    @Deprecated
    public static void onDecoderDisabled(
            EventLogger eventLogger,
            EventLogger.EventTime eventTime,
            int trackType,
            StatsCounter decoderCounters) {
    }

    @Deprecated
    public static void onVideoDisabled(EventLogger eventLogger, EventLogger.EventTime eventTime) {
    }

    @Deprecated
    public static void onPositionDiscontinuity(EventLogger eventLogger, EventLogger.EventTime eventTime, int reason) {
    }

    public static void onAudioPositionAdvancing(EventLogger eventLogger, EventLogger.EventTime eventTime, long timeMs) {
    }

    @Deprecated
    public static void onPlayerStateChanged(
            EventLogger eventLogger, EventLogger.EventTime eventTime, boolean playWhenReady, int playbackState) {
    }

    @Deprecated
    public static void onSeekProcessed(EventLogger eventLogger, EventLogger.EventTime eventTime) {
    }

    public static void onDrmSessionReleased(EventLogger eventLogger, EventLogger.EventTime eventTime) {
    }

    public static void onDrmSessionManagerError(EventLogger eventLogger, EventLogger.EventTime eventTime, Exception error) {
    }

    @Deprecated
    public static void onDecoderInitialized(
            EventLogger eventLogger,
            EventLogger.EventTime eventTime,
            int trackType,
            String decoderName,
            long initializationDurationMs) {
    }

    public static void onPlaybackParametersChanged(
            EventLogger eventLogger,
            EventLogger.EventTime eventTime,
            com.google.android.exoplayer2.s_p playbackParameters) {
    }

    @Deprecated
    public static void onVideoInputFormatChanged(EventLogger eventLogger, EventLogger.EventTime eventTime, Format format) {
    }

    public static void onVideoDecoderInitialized(
            EventLogger eventLogger,
            EventLogger.EventTime eventTime,
            String decoderName,
            long initializedTimestampMs,
            long initializationDurationMs) {
    }

}
