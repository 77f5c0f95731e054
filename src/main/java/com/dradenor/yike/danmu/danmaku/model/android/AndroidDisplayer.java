package com.dradenor.yike.danmu.danmaku.model.android;

import android.graphics.Paint;
import android.text.TextPaint;

import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku;

/** Draws danmakus on a canvas; its config holds the paint they are drawn with. */
public class AndroidDisplayer {

    public final DisplayerConfig config = new DisplayerConfig();

    public static class DisplayerConfig {
        public final TextPaint PAINT = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        public float scaleTextSize = 1f;

        /** The paint set up for danmaku: its size (scaled), colour and shadow. */
        public TextPaint getPaint(BaseDanmaku danmaku) {
            if (danmaku.textSize > 0) {
                PAINT.setTextSize(danmaku.textSize * scaleTextSize);
            }
            PAINT.setColor(danmaku.textColor);
            if (danmaku.textShadowColor != 0) {
                PAINT.setShadowLayer(2f, 0f, 0f, danmaku.textShadowColor);
            } else {
                PAINT.clearShadowLayer();
            }
            return PAINT;
        }
    }
}
