/*
 * Draws one fixed-width bar inside the horizontal strip and slides it in step with a ViewPager by
 * scrolling the whole strip. setup builds the bar from the width and margins stored beforehand and
 * adds it as the strip's only new child. It then installs a page listener whose scroll callback
 * moves the strip by one slot per page and passes every pager event on to the caller's optional
 * listener.
 */
package com.baidu.homework.activity.live.usercenter.mycourse.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveTabIndicator extends TabIndicator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bar width in pixels. It is read only when setup runs, so it must be set first; left at 0,
     * the bar has no width.
     */
    private int indicatorWidth;

    public LiveTabIndicator(Context context) {
        super(context);
    }

    public LiveTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorWidth(int width) {
        this.indicatorWidth = width;
    }

    @Override
    public void setup(final ViewPager pagerView, final ViewPager.SimpleOnPageChangeListener listener) {
        // When PatchProxy.proxy reports the call as handled, the rest of the method is skipped;
        // the same guard opens each callback below.
        if (PatchProxy.proxy(new Object[]{pagerView, listener}, this, changeQuickRedirect, false, 3182, new Class[]{ViewPager.class, ViewPager.SimpleOnPageChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the parent, only one child is added, and it becomes tabIndicatorView, so
        // setTabIndicatorColor later recolors this bar; the inherited indicatorColor is not
        // applied here.
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.indicatorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = this.leftMargin;
        layoutParams.rightMargin = this.rightMargin;
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(2131233799);
        this.tabIndicatorView = view;
        addView(this.tabIndicatorView);
        // This replaces whatever single listener the pager held before, so the caller's listener
        // is reached only through the forwarding below.
        pagerView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 3183, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Slot width is the strip width divided by the page count rather than the child
                // count, since the strip holds just one bar; the adapter must have at least one
                // page. Example: width 900 with 3 pages gives 300, and position 1 with offset 0.5
                // scrolls to -150 - 300 = -450, which moves the bar 450 px right, halfway between
                // slots 1 and 2.
                int childWidth = LiveTabIndicator.this.getWidth() / pagerView.getAdapter().getCount();
                LiveTabIndicator.this.scrollTo((int) ((-((float) childWidth)) * positionOffset) - (childWidth * position), 0);
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            public void onPageSelected(int position) {
                if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3184, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && listener != null) {
                    listener.onPageSelected(position);
                }
            }

            public void onPageScrollStateChanged(int state) {
                if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 3185, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }
}
