package com.dradenor.yike.danmu.danmaku.model.android;

import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku;

import java.util.HashMap;
import java.util.Map;

/** The settings of a danmaku view (speed, text scale, lines, overlap, renderer) and its factory. */
public class DanmakuContext {

    public static final int DANMAKU_STYLE_NONE = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    public final AndroidDisplayer mDisplayer = new AndroidDisplayer();

    float scrollSpeedFactor = 1f;
    /** Frame period in ms. */
    int framePeriod = 16;
    int danmakuMargin = 0;
    int danmakuStyle = DANMAKU_STYLE_NONE;
    boolean duplicateMergingEnabled = true;
    final Map<Integer, Integer> maximumLines = new HashMap<>();
    final Map<Integer, Boolean> overlappingEnabled = new HashMap<>();
    BaseCacheStuffer cacheStuffer;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Frame period in ms (1000 / refresh rate); values below 1 keep the current one. */
    public DanmakuContext setFrameUpateRate(int period) {
        if (period > 0) {
            framePeriod = period;
        }
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        if (factor > 0) {
            scrollSpeedFactor = factor;
        }
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        mDisplayer.config.scaleTextSize = scale;
        return this;
    }

    /** Maximum lines per danmaku type; a type without an entry is limited by the view's height only. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        maximumLines.clear();
        if (maxLines != null) {
            maximumLines.putAll(maxLines);
        }
        return this;
    }

    /** Per danmaku type, whether items of one line may overlap (true: they are kept apart). */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabledMap) {
        overlappingEnabled.clear();
        if (enabledMap != null) {
            overlappingEnabled.putAll(enabledMap);
        }
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        this.cacheStuffer = cacheStuffer;
        if (cacheStuffer != null) {
            cacheStuffer.setProxy(proxy);
        }
        return this;
    }

    /** The style (DANMAKU_STYLE_*) of the text; values are its stroke or shadow width. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        return this;
    }

    /** setDanmakuStyle with whole-pixel widths. */
    public DanmakuContext setDanmakuStyle(int style, int... values) {
        danmakuStyle = style;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    /** Vertical space between lines, in px. */
    public DanmakuContext setDanmakuMargin(int margin) {
        danmakuMargin = margin;
        return this;
    }

    public DanmakuContext setDanmakuMargin(float margin) {
        return setDanmakuMargin(Math.round(margin));
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public int getFramePeriod() {
        return framePeriod;
    }

    public int getDanmakuMargin() {
        return danmakuMargin;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    /** Maximum lines of the type, 0 when not limited. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? 0 : lines;
    }

    public boolean isPreventOverlapping(int type) {
        Boolean enabled = overlappingEnabled.get(type);
        return enabled != null && enabled;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMergingEnabled;
    }

    /** Whether the type is laid out as a scrolling line. */
    static boolean isScrolling(BaseDanmaku danmaku) {
        return danmaku.getType() == BaseDanmaku.TYPE_SCROLL_RL || danmaku.getType() == BaseDanmaku.TYPE_SCROLL_LR;
    }
}
