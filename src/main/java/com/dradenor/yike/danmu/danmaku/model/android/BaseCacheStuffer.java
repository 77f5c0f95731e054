package com.dradenor.yike.danmu.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku;

/**
 * Measures and draws the items of a danmaku view. The plain stuffer draws the text; subclasses
 * (ViewCacheStuffer) draw views.
 */
public abstract class BaseCacheStuffer {

    /** Told when an item is prepared and released, for the caller's own caches. */
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy proxy;

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    /** Sets danmaku.paintWidth and paintHeight. */
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        danmaku.paintWidth = paint.measureText(text, 0, text.length()) + 2 * danmaku.padding;
        danmaku.paintHeight = paint.descent() - paint.ascent() + 2 * danmaku.padding;
    }

    /** Called before the item is first drawn. */
    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
        if (proxy != null) {
            proxy.prepareDrawing(danmaku, fromWorkerThread);
        }
    }

    /** Called when the item leaves the screen or the view is cleared. */
    public void releaseResource(BaseDanmaku danmaku) {
        if (proxy != null) {
            proxy.releaseResource(danmaku);
        }
    }

    /** Draws the item with its top left at (left, top). */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, AndroidDisplayer.DisplayerConfig config) {
        TextPaint paint = config.getPaint(danmaku);
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        float baseline = top + danmaku.padding - paint.ascent();
        canvas.drawText(text, 0, text.length(), left + danmaku.padding, baseline, paint);
    }
}
