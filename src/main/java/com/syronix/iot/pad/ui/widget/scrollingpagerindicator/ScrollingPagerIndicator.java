package com.syronix.iot.pad.ui.widget.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Page indicator drawn as a row of dots. When there are more pages than visible dots, the row
 * scrolls so that the current dot stays inside the visible window; the selected dot is drawn larger
 * and in the selected color, and follows the pager's scroll offset smoothly.
 */
public class ScrollingPagerIndicator extends View {

    /** Binds the indicator to a pager of type T (see ViewPagerAttacher). */
    public interface TraceLogger<T> {
        void attach(@NonNull ScrollingPagerIndicator indicator, @NonNull T pager);

        void detach();
    }

    private static final int VISIBLE_DOT_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotNormalSize;
    private final int dotSelectedSize;
    private final int spaceBetweenDotCenters;
    private int dotColor = 0x4D000000;
    private int selectedDotColor = Color.BLACK;

    private int itemCount;
    private int currentPosition;
    private float scrollOffset;

    private Runnable attachRunnable;
    private TraceLogger<?> currentAttacher;

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollingPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotNormalSize = Math.round(6 * density);
        dotSelectedSize = Math.round(8 * density);
        spaceBetweenDotCenters = Math.round(14 * density);
    }

    /** Attaches to pager through attacher; reattach() later repeats this (e.g. when the page count changes). */
    public <T> void attachToPager(@NonNull final T pager, @NonNull final TraceLogger<T> attacher) {
        detachFromPager();
        attacher.attach(this, pager);
        currentAttacher = attacher;
        attachRunnable = new Runnable() {
            @Override
            public void run() {
                itemCount = -1;
                attachToPager(pager, attacher);
            }
        };
    }

    private void detachFromPager() {
        if (currentAttacher != null) {
            currentAttacher.detach();
            currentAttacher = null;
            attachRunnable = null;
        }
    }

    /** Attaches again to the same pager, so the dot count and position are read anew. */
    public void reattach() {
        if (attachRunnable != null) {
            attachRunnable.run();
            invalidate();
        }
    }

    public void setDotCount(int count) {
        if (itemCount == count) {
            return;
        }
        itemCount = Math.max(count, 0);
        if (currentPosition >= itemCount) {
            currentPosition = Math.max(itemCount - 1, 0);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (itemCount <= 0) {
            return;
        }
        currentPosition = Math.max(0, Math.min(position, itemCount - 1));
        scrollOffset = 0;
        invalidate();
    }

    /** Page scroll progress: offset in [0, 1] from page position towards position + 1. */
    public void onPageScrolled(int position, float offset) {
        if (offset < 0 || offset > 1) {
            throw new IllegalArgumentException("Offset must be [0, 1]");
        }
        if (position < 0 || (position != 0 && position >= itemCount)) {
            return;
        }
        currentPosition = position;
        scrollOffset = offset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = Math.min(Math.max(itemCount, 0), VISIBLE_DOT_COUNT);
        int width = dots == 0 ? 0 : (dots - 1) * spaceBetweenDotCenters + dotSelectedSize;
        width += getPaddingLeft() + getPaddingRight();
        int height = dotSelectedSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemCount <= 0) {
            return;
        }
        int visible = Math.min(itemCount, VISIBLE_DOT_COUNT);
        // The position (fractional while scrolling) of the selected dot, and the first dot of the window.
        float selected = currentPosition + scrollOffset;
        float firstVisible = selected - (visible - 1) / 2f;
        firstVisible = Math.max(0, Math.min(firstVisible, itemCount - visible));
        float contentWidth = (visible - 1) * spaceBetweenDotCenters;
        float startX = (getWidth() - contentWidth) / 2f - firstVisible * spaceBetweenDotCenters;
        float cy = getHeight() / 2f;
        int first = (int) Math.floor(firstVisible);
        int last = Math.min(itemCount - 1, (int) Math.ceil(firstVisible + visible - 1));
        for (int i = first; i <= last; i++) {
            float distance = Math.abs(i - selected);
            float weight = Math.max(0f, 1f - distance);
            float size = dotNormalSize + (dotSelectedSize - dotNormalSize) * weight;
            paint.setColor(weight > 0.5f ? selectedDotColor : dotColor);
            canvas.drawCircle(startX + i * spaceBetweenDotCenters, cy, size / 2f, paint);
        }
    }
}
