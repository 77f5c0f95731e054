/*
 * Defines tracking events as static NamedValue pairs of a label and a code, and a set of static
 * hooks that take an EventLogger and the arguments of ExoPlayer analytics callbacks. Every hook
 * has an empty body, so any call returns at once without logging, storing or throwing. Several
 * hooks carry @Deprecated, which only warns callers at compile time.
 */
package com.baidu.media;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.EventLogger;

public final class AnalyticsEvents {

    /*
     * Event labels with their codes. Each entry pairs a readable label with an event code. Entries
     * in one group share a code prefix, and exposure codes end in _1 while click codes end in _2.
     * The fields are public and not final, so reassigning one changes what every caller logs.
     */
    public static NamedValue mallExposure = new NamedValue("一课_APP_个人中心（一课APP）页_商城_展现", "YK_N83_39_1");
    public static NamedValue mallClick = new NamedValue("一课_APP_个人中心（一课APP）页_商城_点击", "YK_N83_39_2");
    public static NamedValue mallRedDotExposure = new NamedValue("一课_APP_个人中心（一课APP）页_商城小红点_展现", "YK_N83_40_1");
    public static NamedValue mallRedDotClick = new NamedValue("一课_APP_个人中心（一课APP）页_商城小红点_点击", "YK_N83_40_2");

    /**
     * Message-center entry events; unlike the mall group, the entry itself has only a click code,
     * and the red-dot exposure label also carries its own code at its end.
     */
    public static NamedValue messageEntryClick = new NamedValue("一课_APP_个人中心（一课APP）页_一课消息中心入口_点击", "YK_N83_9_2");
    public static NamedValue messageEntryRedDotClick = new NamedValue("一课_APP_个人中心（一课APP）页_一课消息中心入口小红点_点击（表示出现了小红点时的入口点击）", "YK_N83_38_2");
    public static NamedValue messageEntryRedDotExposure = new NamedValue("一课_APP_个人中心（一课APP）页_一课消息中心入口小红点_展现：YK_N83_38_1", "YK_N83_38_1");

    /**
     * Rating events: N406 covers the rating entry in live-course settings, while N408 numbers the
     * three buttons of the rating dialog 0, 1 and 2 in the middle of the code.
     */
    public static NamedValue liveCourseRemoveScoreExposure = new NamedValue("一课_APP_直播课-设置_去评分_展现", "YK_N406_1_1");
    public static NamedValue liveCourseRemoveScoreClick = new NamedValue("一课_APP_直播课-设置_去评分_点击", "YK_N406_1_2");
    public static NamedValue scoreDialogCriticClick = new NamedValue("一课_APP_去评分弹窗_拦截弹窗-去吐槽-点击", "YK_N408_0_2");
    public static NamedValue scoreDialogEncourageClick = new NamedValue("一课_APP_去评分弹窗_拦截弹窗-去鼓励-点击", "YK_N408_1_2");
    public static NamedValue scoreDialogLaterClick = new NamedValue("一课_APP_去评分弹窗_拦截弹窗-下次再说-点击", "YK_N408_2_2");

    /**
     * Age check events under N426: middle number 1 is the first under-14 dialog and its confirm
     * button, 2 is the second dialog and the guardian consent button.
     */
    public static NamedValue ageUnder14DialogExposure = new NamedValue("一课_APP_未满14周岁弹窗1展现", "YK_N426_1_1");
    public static NamedValue ageOver14ButtonClick = new NamedValue("一课_APP_已满14周岁按钮点击", "YK_N426_1_2");
    public static NamedValue ageUnder14Dialog2Exposure = new NamedValue("一课_APP_未满14周岁弹窗2展现", "YK_N426_2_1");
    public static NamedValue guardianAgreeClick = new NamedValue("一课_APP_监护人已同意按钮点击", "YK_N426_2_2");
    /**
     * This code has neither the YK_ prefix nor a _1 or _2 suffix, so filters built on that pattern
     * miss it.
     */
    public static NamedValue settingsPageExposure = new NamedValue("设置页面展现", "J0N_001");

    /**
     * Empty: a video codec error passed here is dropped, not logged or rethrown.
     */
    public static void onVideoCodecError(EventLogger eventLogger, EventLogger.EventTime eventTime, Exception error) {
    }

    /**
     * Empty: the player and event set are not read, so batched events trigger nothing.
     */
    public static void onEvents(EventLogger eventLogger, Player player, EventLogger.Events events) {
    }

    /**
     * Deprecated and empty, so a call compiles with a deprecation warning and records nothing
     * about the new size.
     */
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

    /**
     * Empty: audio sink errors are swallowed here.
     */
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

    /**
     * Empty: the decoder name and both timing values are discarded.
     */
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

    /**
     * Empty: the frame count and summed offset are unused, so no average is computed.
     */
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

    /**
     * Empty: the timeMs value is ignored.
     */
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

    /**
     * Empty: DRM session manager errors are neither logged nor rethrown.
     */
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

    /**
     * Empty: changes to playback speed and pitch go unrecorded.
     */
    public static void onPlaybackParametersChanged(
            EventLogger eventLogger,
            EventLogger.EventTime eventTime,
            PlaybackParameters playbackParameters) {
    }

    @Deprecated
    public static void onVideoInputFormatChanged(EventLogger eventLogger, EventLogger.EventTime eventTime, Format format) {
    }

    /**
     * Empty, like the audio variant: decoder name and timings are dropped.
     */
    public static void onVideoDecoderInitialized(
            EventLogger eventLogger,
            EventLogger.EventTime eventTime,
            String decoderName,
            long initializedTimestampMs,
            long initializationDurationMs) {
    }

}
