package com.dradenor.yike.danmu.controller;

import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku;
import com.dradenor.yike.danmu.danmaku.model.IDanmakus;
import com.dradenor.yike.danmu.danmaku.model.android.DanmakuContext;
import com.dradenor.yike.danmu.danmaku.parser.BaseDanmakuParser;

/** A view that plays danmakus on its own play clock. */
public interface IDanmakuView {

    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        boolean onViewClick(IDanmakuView view);
    }

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    void start();

    void pause();

    void resume();

    boolean isPaused();

    void release();

    void addDanmaku(BaseDanmaku item);

    /** The item changed (its look or size): it is drawn again, measured again when remeasure. */
    void invalidateDanmaku(BaseDanmaku item, boolean remeasure);

    void removeAllDanmakus(boolean isClearDanmakusOnScreen);

    long getCurrentTime();

    void show();

    void hide();

    void setCallback(DrawHandler.Callback callback);

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);
}
