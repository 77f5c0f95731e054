/*
 * Draws one dot per page of the pager's adapter, in a row centred in the view. setViewPager
 * registers the view as the pager's page-change listener. onPageSelected stores the selected page
 * and triggers a redraw. All three callbacks are passed on to the outer listener when one is set.
 * onMeasure and onDraw both read the page count from the adapter at call time, so a count change
 * shows only after the next layout or draw.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The row of dots under a banner pager: one dot per page, the current one in the front colour,
 * the others in the back colour. It follows the pager given to setViewPager and passes the
 * pager's page changes on to the listener set with setOnPageChangeListener.
 */
public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener outerListener;
    private int current;
    /** Dot diameter in px; the gap between dots is the same. */
    private int dotSize;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frontPaint.setColor(Color.WHITE);
        backPaint.setColor(0x66FFFFFF);
        // Six density-independent pixels, rounded to the nearest pixel: at density 1.5 this is
        // 9.5, which truncates to 9.
        dotSize = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Unhooks the previous pager so it no longer moves this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // Pulls the current position now, because onPageSelected fires only on later changes.
            current = pager.getCurrentItem();
        }
        // A new pager can change the page count, and the width depends on it.
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        outerListener = listener;
    }

    public void setFrontIndicatorColor(int color) {
        frontPaint.setColor(color);
        invalidate();
    }

    public void setBackInidcaotrColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    /** Dot size in px. */
    public void setScale(int size) {
        // Clamped so the dots never get a zero or negative size.
        dotSize = Math.max(1, size);
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Count dots plus count-1 gaps, each dotSize wide: 5 pages at 12px gives 60+48=108.
        int width = count <= 0 ? 0 : count * dotSize + (count - 1) * dotSize;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // With fewer than two pages nothing is drawn, although onMeasure still reserves the space.
        if (count <= 1) {
            return;
        }
        float radius = dotSize / 2f;
        float total = count * dotSize + (count - 1) * dotSize;
        // Centre of the first dot: a 200px-wide view with a 108px row starts at 46+6=52.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        // The modulo keeps the highlight in range if the position reaches count or more: position
        // 7 with 5 pages lights dot 2.
        int selected = current % count;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == selected ? frontPaint : backPaint);
            // Advances one diameter plus one equal gap.
            x += dotSize * 2;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (outerListener != null) {
            outerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        if (outerListener != null) {
            outerListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (outerListener != null) {
            outerListener.onPageScrollStateChanged(state);
        }
    }
}
