/*
 * Renders each danmaku through a view holder. The subclass creates one holder per view type when
 * it is first needed, and that holder is reused for every item of the type. Measuring binds the
 * item, measures the view without constraints and stores the result in paintWidth and paintHeight.
 * Drawing binds again, measures and lays out the view at exactly that size, and draws it
 * translated to the item's position. When the subclass returns no holder, the base stuffer's text
 * measuring and drawing are used instead.
 */
package com.dradenor.yike.danmu.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.View;

import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku;

/**
 * Draws each item as a view: the subclass creates and binds a holder per item type; the holder's
 * view is measured, laid out and drawn where the item is.
 */
public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> extends BaseCacheStuffer {

    public abstract static class ViewHolder {
        protected final View itemView;

        public ViewHolder(View itemView) {
            // Every measure and draw goes through this view, so null is refused at construction.
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public int getMeasureWidth() {
            return itemView.getMeasuredWidth();
        }

        public int getMeasureHeight() {
            return itemView.getMeasuredHeight();
        }

        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        public void layout(int l, int t, int r, int b) {
            itemView.layout(l, t, r, b);
        }

        public void draw(Canvas canvas, AndroidDisplayer.DisplayerConfig displayerConfig) {
            itemView.draw(canvas);
        }
    }

    private final android.util.SparseArray<VH> holders = new android.util.SparseArray<>();

    public abstract VH onCreateViewHolder(int viewType);

    public abstract void onBindViewHolder(int viewType, VH viewHolder, BaseDanmaku danmaku,
                                          AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint);

    /**
     * Holders are cached by this value, so items that need a different layout must return
     * different types; every call here passes position 0.
     */
    public int getItemViewType(int position, BaseDanmaku danmaku) {
        return 0;
    }

    /** The size of the item's bound view, measured without constraints. */
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        VH holder = holderFor(danmaku);
        if (holder == null) {
            super.measure(danmaku, paint, fromWorkerThread);
            return;
        }
        int type = getItemViewType(0, danmaku);
        // The display config is passed as null while measuring, so onBindViewHolder must cope
        // without it.
        onBindViewHolder(type, holder, danmaku, null, paint);
        // UNSPECIFIED lets the view take its natural size, which becomes the item's paint size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.measure(unspecified, unspecified);
        danmaku.paintWidth = holder.getMeasureWidth();
        danmaku.paintHeight = holder.getMeasureHeight();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, AndroidDisplayer.DisplayerConfig config) {
        VH holder = holderFor(danmaku);
        if (holder == null) {
            super.drawDanmaku(danmaku, canvas, left, top, config);
            return;
        }
        int type = getItemViewType(0, danmaku);
        // Binds again because one holder serves every item of its type and may still hold another
        // item's data.
        onBindViewHolder(type, holder, danmaku, config, config.getPaint(danmaku));
        // Rounded up so that a fractional size such as 120.3 gives 121 px and the view is not cut
        // off.
        int width = (int) Math.ceil(danmaku.paintWidth);
        int height = (int) Math.ceil(danmaku.paintHeight);
        holder.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        holder.layout(0, 0, width, height);
        // The view was laid out at 0,0, so the canvas is moved to the item's position; restoring
        // the saved count undoes this for the next item.
        int save = canvas.save();
        canvas.translate(left, top);
        holder.draw(canvas, config);
        canvas.restoreToCount(save);
    }

    private VH holderFor(BaseDanmaku danmaku) {
        int type = getItemViewType(0, danmaku);
        VH holder = holders.get(type);
        if (holder == null) {
            holder = onCreateViewHolder(type);
            // A null holder is not cached, so onCreateViewHolder is asked again on the next call
            // for that type.
            if (holder != null) {
                holders.put(type, holder);
            }
        }
        return holder;
    }
}
