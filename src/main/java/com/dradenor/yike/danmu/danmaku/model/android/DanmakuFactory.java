package com.dradenor.yike.danmu.danmaku.model.android;

import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku;

/** Makes the danmakus of one context: their duration follows the context's scroll speed. */
public class DanmakuFactory {
    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    /** A new item of the type (BaseDanmaku.TYPE_*), or null for a type this renderer does not lay out. */
    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP
                && type != BaseDanmaku.TYPE_FIX_BOTTOM && type != BaseDanmaku.TYPE_SCROLL_LR) {
            return null;
        }
        BaseDanmaku danmaku = new BaseDanmaku(type);
        danmaku.setDuration((long) (BaseDanmaku.DEFAULT_DURATION * context.scrollSpeedFactor));
        return danmaku;
    }
}
