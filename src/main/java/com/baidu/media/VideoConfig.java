/*
 * Holds playback settings for one video source as public mutable fields, created only through the
 * nested Builder. The Builder starts from a URL and its own defaults, each setter returns the same
 * builder for chaining, and build copies every builder field into a new config. Both build and
 * toString first ask PatchProxy whether a hot patch replaces them, and they return the patched
 * result when it is supported. The split helpers read the optional SplitContent and return false
 * or null when none was set.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.util.Map;

/**
 * 各种开关
 */
public class VideoConfig {
    /**
     * Static redirect handle that toString passes to PatchProxy.proxy. It is shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // split mode
    public SplitContent splitContent;
    /**
     * The only constructor assigns every instance field from the builder, so these initializers
     * are overwritten, and the effective defaults are the Builder's.
     */
    public boolean isSplit = false;
    public boolean isLive = false;
    public int bufferSize = 0;
    public int bitrate = 0;
    /**
     ** preload setting
     */
    public boolean isPreload = false;
    // mode of fill screen
    public VideoScaleMode scaleType;
    // need prepare
    public boolean isNeedPrepare;
    /**
     * Comes from setTimeUpdateInterval; the Builder gives it no initializer, so it is 0 when never
     * set.
     */
    public long timeUpdateInterval;
    public boolean useHardWare;
    public boolean useMillSecond;
    public String url;
    /**
     * Stored by reference from the builder, like urls and segmentLengths. Later changes by the
     * caller show in this config and in any other config built from the same builder.
     */
    public Map<Long, Long> rangeMap;
    public long streamId;
    public String signalFile;
    public int startPos;

    /**
     * Set through setNetworkType; the Builder defaults it to VideoFormat.UNKNOWN.
     */
    public VideoFormat networkType;

    /**
     * Filled from the Builder's duration field, which setDuration sets.
     */
    public long durationMs = 0L;

    /**
     ** 视频跳转的拖动位置
     */
    public long seekPos = 0L;

    public long bufferStart = 0L;

    public long cacheSize;
    public long timeOffset;
    public String[] urls;
    public long[] segmentLengths;
    public int retryCount;
    public String urlJsonString;
    public String definitionConfigString;
    public boolean isDefinitionGray = false;
    // 默认是高清清晰度
    public ZmsEngineStreamDefinition definition = ZmsEngineStreamDefinition.DEFINITION_HIGH;

    public String loadUrl;
    /**
     * Private, so Builder.build is the only way to get an instance. The copy is shallow: maps and
     * arrays are shared with the builder.
     */
    private VideoConfig(Builder builder) {
        this.url = builder.url;
        this.splitContent = builder.splitContent;
        this.signalFile = builder.signalFile;
        this.startPos = builder.startPos;
        this.streamId = builder.streamId;
        this.rangeMap = builder.rangeMap;
        this.scaleType = builder.scaleType;
        this.isNeedPrepare = builder.needPrepare;
        this.timeUpdateInterval = builder.timeUpdateInterval;
        this.useHardWare = builder.useHardWare;
        this.useMillSecond = builder.useMillSecond;
        this.networkType = builder.networkType;
        this.durationMs = builder.duration;
        this.seekPos = builder.seekPos;
        this.bufferStart = builder.bufferStart;
        this.cacheSize = builder.cacheSize;
        this.timeOffset = builder.timeOffset;
        this.isPreload = builder.preload;
        this.urls = builder.urls;
        this.segmentLengths = builder.segmentLengths;
        this.isSplit = builder.isSplit;
        this.isLive = builder.isLive;
        this.bufferSize = builder.bufferSize;
        this.bitrate = builder.bitrate;
        this.retryCount = builder.retryCount;
        this.urlJsonString = builder.urlJsonString;
        this.definitionConfigString = builder.definitionConfigString;
        this.isDefinitionGray = builder.isDefinitionGray;
        this.definition = builder.definition;
        // The Builder has no setter for this value. It is read from the Builder's public field and
        // stays null unless that field is assigned directly.
        this.extraConfig = builder.extraConfig;
        this.loadUrl = builder.loadUrl;
        this.rtcUseArcLog = builder.rtcUseArcLog;
        this.publishNewAdd = builder.publishNewAdd;
        this.lastFrameSwitch = builder.lastFrameSwitch;
    }

    /**
     * Declared below the constructor, but Java runs field initializers before the constructor
     * body, so the builder values assigned above are what remain.
     */
    public String extraConfig;

    // rtc log switch
    public boolean rtcUseArcLog = false;

    public int publishNewAdd = 0;

    public boolean lastFrameSwitch = false;

    // check if splitMode is enabled
    public boolean isSplitEnabled() {
        // Reads the flag inside SplitContent, not the isSplit field set by Builder.setSplit; the
        // two can disagree.
        if(splitContent == null) {
            return false;
        }
        return splitContent.isSplit;
    }

    // get first split item
    public SplitContent.SplitInfo getFirstSplitItem() {
        // Returns null when no SplitContent was given, so callers must check before use.
        if(splitContent == null) {
            return null;
        }
        return splitContent.secondSplitInfo;
    }

    // get second split item
    public SplitContent.SplitInfo getSecondSplitItem() {
        // Also null without SplitContent.
        if(splitContent == null) {
            return null;
        }
        return splitContent.mainSplitInfo;
    }

    /**
     * Accumulates settings before build; some are private with setters, others are public fields
     * that can also be assigned directly. No value is validated, and one builder may build several
     * configs, each reflecting the builder state at that moment.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String url;
        private SplitContent splitContent;
        private String signalFile;
        private Map<Long, Long> rangeMap;
        /**
         * Defaults to fit scaling, and setScaleType can replace it, including with null.
         */
        private VideoScaleMode scaleType = VideoScaleMode.SCALE_TO_FIT;
        private boolean needPrepare = false;
        private long timeUpdateInterval;
        private boolean useHardWare = false;
        private boolean useMillSecond = false;
        /**
         * Defaults to UNKNOWN instead of null.
         */
        private VideoFormat networkType = VideoFormat.UNKNOWN;
        private long duration = 0L;
        private long bufferStart = 0L;
        private long streamId;
        private int startPos;
        private long seekPos = 0L;
        private long cacheSize = 0L;
        private long timeOffset;
        private boolean preload = false;
        public String[] urls;
        public long[] segmentLengths;
        public boolean isSplit = false;
        public boolean isLive = false;
        public int bufferSize = 0;
        public int bitrate = 0;
        public int retryCount;
        public String urlJsonString;
        public String definitionConfigString;
        public boolean isDefinitionGray = false;
        public ZmsEngineStreamDefinition definition = ZmsEngineStreamDefinition.DEFINITION_HIGH;
        public String extraConfig;
        public String loadUrl;
        public boolean rtcUseArcLog = false;
        public int publishNewAdd = 0;
        public boolean lastFrameSwitch = false;
        /**
         * The URL is the only value taken at construction; it is stored without a null check.
         */
        public Builder(String url) {
            this.url = url;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setTimeOffset(long timeOffset) {
            this.timeOffset = timeOffset;
            return this;
        }

        public Builder setUrlJsonString(String urlJsonString) {
            this.urlJsonString = urlJsonString;
            return this;
        }

        public Builder setScaleType(VideoScaleMode scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder setSplitContent(SplitContent splitContent) {
            this.splitContent = splitContent;
            return this;
        }

        public Builder setBufferStart(long bufferStart) {
            this.bufferStart = bufferStart;
            return this;
        }

        public Builder setDefinition(ZmsEngineStreamDefinition definition) {
            this.definition = definition;
            return this;
        }

        public Builder setLastFrameSwitch(boolean flag) {
            this.lastFrameSwitch = flag;
            return this;
        }

        public Builder setRtcUseArcLog(boolean flag) {
            this.rtcUseArcLog = flag;
            return this;
        }

        public Builder setUrls(String[] urls) {
            this.urls = urls;
            return this;
        }

        public Builder setDefinitionGray(boolean grayFlag) {
            this.isDefinitionGray = grayFlag;
            return this;
        }

        public Builder setUseMillSecond(boolean useMillSecond) {
            this.useMillSecond = useMillSecond;
            return this;
        }

        public Builder setUseHardWare(boolean useHardWare) {
            this.useHardWare = useHardWare;
            return this;
        }

        public Builder setTimeUpdateInterval(long timeUpdateInterval) {
            this.timeUpdateInterval = timeUpdateInterval;
            return this;
        }

        public Builder setNeedPrepare(boolean needPrepare) {
            this.needPrepare = needPrepare;
            return this;
        }

        public Builder setPublishNewAdd(int flag) {
            this.publishNewAdd = flag;
            return this;
        }

        public Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public Builder setLoadUrl(String loadUrl) {
            this.loadUrl = loadUrl;
            return this;
        }

        public Builder setNetworkType(VideoFormat networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setDefinitionConfig(String config) {
            this.definitionConfigString = config;
            return this;
        }

        public Builder setLive(boolean isLive) {
            this.isLive = isLive;
            return this;
        }

        public Builder setRangeMap(Map<Long, Long> rangeMap) {
            this.rangeMap = rangeMap;
            return this;
        }

        /**
         * Stored in the field named duration, which the constructor copies into durationMs.
         */
        public Builder setDuration(long dur) {
            duration = dur;
            return this;
        }

        public Builder setStartPos(int startPos) {
            this.startPos = startPos;
            return this;
        }

        public Builder setSeekPos(long seekPos) {
            this.seekPos = seekPos;
            return this;
        }

        public VideoConfig build() {
            // When the proxy reports isSupported, its result is returned in place of a new config;
            // otherwise the config is built from the builder as it stands.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43078,
                    new Class[0], VideoConfig.class);
            if (result.isSupported) {
                return (VideoConfig) result.result;
            }
            return new VideoConfig(this);
        }

        public Builder setSegmentLengths(long[] segmentLengths) {
            this.segmentLengths = segmentLengths;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setStreamId(long streamId) {
            this.streamId = streamId;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setSplit(boolean isSplit) {
            this.isSplit = isSplit;
            return this;
        }

        public Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

    }

    @Override
    public String toString() {
        // Same patch check as build: a supported patch result replaces the string built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43077, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints only a subset of fields; streamId, rangeMap, urls, segmentLengths, durationMs,
        // seekPos and cache values do not appear.
        return "VideoConfig{"
                + "url='" + url
                + '\''
                + ", splitContent=" + splitContent
                + ", signalFile='" + signalFile
                + '\''
                + ", startPos=" + startPos
                + ", scaleType=" + scaleType
                + ", isNeedPrepare=" + isNeedPrepare
                + ", timeUpdateInterval=" + timeUpdateInterval
                + ", useHardWare=" + useHardWare
                + ", useMillSecond=" + useMillSecond
                + ", urlJsonString=" + urlJsonString
                + ", definitionConfigString=" + definitionConfigString
                + ", definitionGray=" + isDefinitionGray
                + ", definitionGray=" + definition.getDefinitionNo()
                + ", rtcUseArcLogSwitch=" + rtcUseArcLog
                + ", puclishNewAdd=" + publishNewAdd
                + ", lastFrameSwitch=" + lastFrameSwitch
                + '}';
    }
}
