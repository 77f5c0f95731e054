package com.dradenor.yike.danmu.danmaku.parser;

import com.dradenor.yike.danmu.danmaku.model.IDanmakus;
import com.dradenor.yike.danmu.danmaku.model.android.DanmakuContext;

/** Gives a danmaku view its first items (parsed from a data source or, for live views, none). */
public abstract class BaseDanmakuParser {
    protected DanmakuContext mContext;
    private IDanmakus danmakus;

    public BaseDanmakuParser setConfig(DanmakuContext context) {
        mContext = context;
        return this;
    }

    protected abstract IDanmakus parse();

    /** The parsed items, parsed once. */
    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    public void release() {
        danmakus = null;
    }
}
