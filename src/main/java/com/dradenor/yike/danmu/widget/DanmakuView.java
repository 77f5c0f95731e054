/*
 * Plays timed comment items over a view, drawing them on each frame. prepare copies the parser's
 * items into the shared Danmakus store and gives the handler its frame period. After start or
 * resume, the handler calls onFrame, which only invalidates. onDraw then reads the handler's
 * clock, drops timed-out items, measures new ones once through the stuffer, gives each a line with
 * placeOnLine, positions it with leftOf and records where it was drawn. onTouchEvent hit-tests
 * those rectangles, and lastOnLine and drawnRects are the state that drawing and touch share.
 * start and resume do nothing until prepare has run, and release stops the handler and empties
 * everything.
 */
package com.dradenor.yike.danmu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dradenor.yike.danmu.controller.DrawHandler;
import com.dradenor.yike.danmu.controller.IDanmakuView;
import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku;
import com.dradenor.yike.danmu.danmaku.model.DanmakuTimer;
import com.dradenor.yike.danmu.danmaku.model.IDanmakus;
import com.dradenor.yike.danmu.danmaku.model.android.AndroidDisplayer;
import com.dradenor.yike.danmu.danmaku.model.android.BaseCacheStuffer;
import com.dradenor.yike.danmu.danmaku.model.android.DanmakuContext;
import com.dradenor.yike.danmu.danmaku.model.android.Danmakus;
import com.dradenor.yike.danmu.danmaku.parser.BaseDanmakuParser;

import java.util.HashMap;
import java.util.Map;

/**
 * A view that plays danmakus: each item appears at its time on the view's play clock and, for the
 * scrolling types, crosses the view in its duration on a line of its own; the top-fixed items stay
 * centred on the top lines for their duration. The clock starts with start(), stands still while
 * paused, and the items are measured and drawn by the context's cache stuffer (the text by default).
 */
public class DanmakuView extends View implements IDanmakuView, DrawHandler.FrameTarget {

    /**
     * Built on the main looper with this view as its frame target; it also owns the play clock
     * that getCurrentTime reads and the callback every notification goes through.
     */
    private final DrawHandler handler = new DrawHandler(Looper.getMainLooper(), this);
    /**
     * Holds every item that has not timed out yet, shown or still waiting; onDraw removes
     * timed-out items as it meets them.
     */
    private final Danmakus danmakus = new Danmakus();
    /**
     * Stuffer used when the context has none or before prepare; it overrides nothing, so measuring
     * and drawing are BaseCacheStuffer's own.
     */
    private final BaseCacheStuffer textStuffer = new BaseCacheStuffer() {
    };
    /** Last item placed on each line, per type group (scrolling, top, bottom). */
    private final Map<Integer, BaseDanmaku> lastOnLine = new HashMap<>();
    /**
     * Rectangles of the items drawn by the most recent onDraw, rebuilt on every draw; touch
     * hit-testing and getCurrentVisibleDanmakus read only this map.
     */
    private final Map<BaseDanmaku, RectF> drawnRects = new HashMap<>();
    /**
     * Null until prepare, and onDraw draws nothing while it is null.
     */
    private DanmakuContext context;
    private OnDanmakuClickListener clickListener;
    private boolean prepared;
    private boolean released;
    private boolean visible = true;
    private boolean showFps;
    private boolean drawingCacheEnabled;
    /**
     * Whether the previous onDraw still held any item, so drawingFinished fires once when the list
     * goes from some items to none rather than on every empty frame.
     */
    private boolean hadItems;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        handler.setCallback(callback);
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
        // The view is clickable only while a listener is set, so touches reach onTouchEvent only
        // then.
        setClickable(listener != null);
    }

    /** The parser's items are taken in; the callback's prepared() follows on the main thread. */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        // A null config gets a fresh default context, so later code can read context settings
        // without null checks once prepared is true.
        this.context = config == null ? DanmakuContext.create() : config;
        // Clearing released lets a view that was released be prepared again.
        released = false;
        if (parser != null) {
            // The parser gets the config before getDanmakus, so the items it builds can use it;
            // they are appended to any items already held, which are not cleared here.
            parser.setConfig(this.context);
            IDanmakus parsed = parser.getDanmakus();
            if (parsed != null) {
                for (BaseDanmaku item : parsed.getCollection()) {
                    danmakus.addItem(item);
                }
            }
        }
        handler.setFramePeriod(this.context.getFramePeriod());
        prepared = true;
        // Runs after prepared is set, so a start() made from the prepared callback passes its
        // check.
        handler.notifyPrepared();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    public void showFPS(boolean show) {
        showFps = show;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCacheEnabled = enable;
    }

    @Override
    public void start() {
        // Ignored before prepare and after release, which keeps the handler from running with no
        // context.
        if (prepared && !released) {
            handler.start();
        }
    }

    @Override
    public void pause() {
        handler.pause();
    }

    @Override
    public void resume() {
        if (prepared && !released) {
            // A resume with no earlier start acts as start.
            if (handler.isStarted()) {
                handler.resume();
            } else {
                handler.start();
            }
        }
    }

    @Override
    public boolean isPaused() {
        return handler.isPaused();
    }

    @Override
    public void release() {
        // Clearing prepared makes onDraw draw nothing from here on, even though a redraw is still
        // posted by removeAllDanmakus.
        released = true;
        prepared = false;
        handler.quit();
        removeAllDanmakus(true);
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        // Items added after release are dropped; postInvalidate can be called from any thread.
        if (item == null || released) {
            return;
        }
        danmakus.addItem(item);
        postInvalidate();
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        if (item != null && remeasure) {
            // Resetting prepared makes the next onDraw prepare and measure the item again; its
            // line is kept.
            item.prepared = false;
        }
        postInvalidate();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        BaseCacheStuffer stuffer = stuffer();
        // Only items that reached prepare in onDraw hold stuffer resources, so only those are
        // released.
        for (BaseDanmaku item : danmakus.getCollection()) {
            if (item.prepared) {
                stuffer.releaseResource(item);
            }
        }
        danmakus.clear();
        lastOnLine.clear();
        drawnRects.clear();
        postInvalidate();
    }

    @Override
    public long getCurrentTime() {
        return handler.getCurrentTime();
    }

    @Override
    public void show() {
        visible = true;
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        visible = false;
        setVisibility(View.INVISIBLE);
    }

    /** The items on the screen now. */
    public IDanmakus getCurrentVisibleDanmakus() {
        // A snapshot of what the last draw put on screen; items drawn later are not added to it.
        return new Danmakus(drawnRects.keySet());
    }

    @Override
    public void onFrame(DanmakuTimer timer) {
        invalidate();
    }

    private BaseCacheStuffer stuffer() {
        // The context's stuffer wins; textStuffer is used when there is no context or it returns
        // none.
        BaseCacheStuffer stuffer = context == null ? null : context.getCacheStuffer();
        return stuffer == null ? textStuffer : stuffer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared before the early return, so a hidden or unprepared view reports nothing as
        // visible or clickable.
        drawnRects.clear();
        if (!prepared || context == null || !visible) {
            return;
        }
        long now = getCurrentTime();
        int width = getWidth();
        int height = getHeight();
        BaseCacheStuffer stuffer = stuffer();
        AndroidDisplayer.DisplayerConfig config = context.mDisplayer.config;
        boolean anyLeft = false;
        for (BaseDanmaku item : danmakus.getCollection()) {
            // A timed-out item is released and removed for good, so it is never drawn or placed
            // again.
            if (item.isTimeOut(now)) {
                if (item.prepared) {
                    stuffer.releaseResource(item);
                }
                danmakus.removeItem(item);
                continue;
            }
            // Counted before the shown check, so items still waiting for their time keep
            // drawingFinished from firing.
            anyLeft = true;
            if (!item.isShownAt(now)) {
                continue;
            }
            // Prepare and measure run once per item, with the paint the displayer config picks for
            // it, until invalidateDanmaku resets the flag.
            if (!item.prepared) {
                TextPaint paint = config.getPaint(item);
                stuffer.prepare(item, false);
                stuffer.measure(item, paint, false);
                item.prepared = true;
            }
            // A line is chosen only once, on the first frame the item is due; if none is free the
            // line stays negative and the item is tried again next frame.
            if (item.line < 0 && !placeOnLine(item, now, width, height)) {
                continue;
            }
            float left = leftOf(item, now, width);
            float lineHeight = item.paintHeight + context.getDanmakuMargin();
            float top = item.getType() == BaseDanmaku.TYPE_FIX_BOTTOM
                    ? height - (item.line + 1) * lineHeight
                    : item.line * lineHeight;
            stuffer.drawDanmaku(item, canvas, left, top, config);
            drawnRects.put(item, new RectF(left, top, left + item.paintWidth, top + item.paintHeight));
            // danmakuShown fires once per item, on its first drawn frame.
            if (!item.shown) {
                item.shown = true;
                DrawHandler.Callback callback = handler.getCallback();
                if (callback != null) {
                    callback.danmakuShown(item);
                }
            }
        }
        // Fires on the frame where the store goes from some items to none; hadItems then stays
        // false until items arrive again.
        if (hadItems && !anyLeft) {
            DrawHandler.Callback callback = handler.getCallback();
            if (callback != null) {
                callback.drawingFinished();
            }
        }
        hadItems = anyLeft;
    }

    private float leftOf(BaseDanmaku item, long now, int width) {
        // Progress runs from 0 at the item's time to 1 at time plus duration. With width 1000,
        // paintWidth 200 and 1000 ms of a 4000 ms duration gone, progress 0.25 puts a
        // right-to-left item at 1000 − 0.25·1200 = 700. At 0 it sits just past the right edge, and
        // at 1 it sits just past the left edge.
        float progress = (now - item.getTime()) / (float) item.getDuration();
        switch (item.getType()) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                return width - progress * (width + item.paintWidth);
            case BaseDanmaku.TYPE_SCROLL_LR:
                return -item.paintWidth + progress * (width + item.paintWidth);
            default:
                // Items that do not scroll are centred: (1000 − 200) / 2 = 400.
                return (width - item.paintWidth) / 2f;
        }
    }

    /**
     * Puts the item on the first line it fits: a scrolling line is free once its last item has
     * fully entered the view (or at once where overlapping is allowed), a fixed line once its item
     * is gone. The lines are limited by the context's maximum for the type and by the view's
     * height; an own item (priority above 0) takes the first line when all are full.
     */
    private boolean placeOnLine(BaseDanmaku item, long now, int width, int height) {
        float lineHeight = item.paintHeight + context.getDanmakuMargin();
        // For example, a 600 px height with 50 px lines gives 12 lines; a type maximum of 5 cuts
        // that to 5. A zero height still yields one line.
        int lines = lineHeight > 0 ? Math.max(1, (int) (height / lineHeight)) : 1;
        int max = context.getMaximumLines(item.getType());
        if (max > 0) {
            lines = Math.min(lines, max);
        }
        // Both scrolling directions share one set of lines.
        int group = item.getType() == BaseDanmaku.TYPE_SCROLL_LR ? BaseDanmaku.TYPE_SCROLL_RL : item.getType();
        boolean keepApart = context.isPreventOverlapping(item.getType());
        for (int line = 0; line < lines; line++) {
            // The key keeps the groups apart as long as a group never has 1000 or more lines.
            BaseDanmaku last = lastOnLine.get(group * 1000 + line);
            boolean free;
            // A line whose last item has timed out is free for any type.
            if (last == null || last.isTimeOut(now)) {
                free = true;
            } else if (item.getType() == BaseDanmaku.TYPE_SCROLL_RL || item.getType() == BaseDanmaku.TYPE_SCROLL_LR) {
                float lastLeft = leftOf(last, now, width);
                // A right-to-left line frees once the last item's right edge is inside the view. A
                // last item at left 850 with width 150 ends at 1000, which is not below a width of
                // 1000, so the line stays busy. A left-to-right line frees once the item's left
                // edge has passed 0.
                free = !keepApart || (item.getType() == BaseDanmaku.TYPE_SCROLL_RL
                        ? lastLeft + last.paintWidth < width
                        : lastLeft > 0);
            } else {
                // A fixed line frees only when its item times out, unless overlapping is allowed
                // for the type.
                free = !keepApart;
            }
            if (free) {
                item.line = line;
                lastOnLine.put(group * 1000 + line, item);
                return true;
            }
        }
        if (item.priority > 0) {
            item.line = 0;
            lastOnLine.put(group * 1000, item);
            return true;
        }
        // The item is not drawn this frame.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return super.onTouchEvent(event);
        }
        // Hits are tested against the rectangles of the last draw, and every overlapping item at
        // the point goes into one set.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Danmakus hit = new Danmakus();
            for (Map.Entry<BaseDanmaku, RectF> entry : drawnRects.entrySet()) {
                if (entry.getValue().contains(event.getX(), event.getY())) {
                    hit.addItem(entry.getKey());
                }
            }
            boolean handled = hit.isEmpty() ? clickListener.onViewClick(this) : clickListener.onDanmakuClick(hit);
            return handled || super.onTouchEvent(event);
        }
        // Claiming the other actions keeps the gesture coming to this view, so its ACTION_UP
        // arrives here.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The clock stops when the view leaves the window; nothing here resumes it on reattach.
        handler.pause();
    }
}
