/*
 * Horizontal strip that marks the current page of a ViewPager by sliding a colored bar across
 * equal-width slots. setup creates one weighted child per adapter page, colors only the first, and
 * keeps it as tabIndicatorView. It then hooks the pager so that each scroll moves the whole strip
 * by the slot width times the page position plus offset. The margin and color fields only take
 * effect if they are set before setup. setTabIndicatorColor instead recolors the existing bar, so
 * it needs setup to have run. Page events are passed on to the optional caller listener.
 */
package com.baidu.homework.activity.live.usercenter.mycourse.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabIndicator extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the moving bar. It stays null until setup runs, so calling setTabIndicatorColor
     * before then throws a NullPointerException.
     */
    protected View tabIndicatorView;
    /**
     * These margins in pixels are copied onto each child when setup builds it; changing them
     * afterwards does not touch existing children.
     */
    int leftMargin = 0;
    int indicatorColor = 0;
    int rightMargin = 0;

    public TabIndicator(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // Default bar color, loaded from a resource and used unless the three-argument setup
        // overrides it.
        this.indicatorColor = getResources().getColor(2131100659);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        this.indicatorColor = getResources().getColor(2131100659);
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setTabIndicatorColor(int color) {
        // When PatchProxy.proxy reports the call as handled, the body is skipped; the same guard
        // opens every method here.
        if (!PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 3186, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.tabIndicatorView.setBackgroundColor(color);
        }
    }

    public void setup(ViewPager pagerView, ViewPager.SimpleOnPageChangeListener listener, int indicatorColor) {
        if (!PatchProxy.proxy(new Object[]{pagerView, listener, new Integer(indicatorColor)}, this, changeQuickRedirect, false, 3187, new Class[]{ViewPager.class, ViewPager.SimpleOnPageChangeListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The color is stored before delegating because the two-argument setup reads this
            // field when it colors the first child.
            this.indicatorColor = indicatorColor;
            setup(pagerView, listener);
        }
    }

    public void setup(final ViewPager pagerView, final ViewPager.SimpleOnPageChangeListener listener) {
        if (!PatchProxy.proxy(new Object[]{pagerView, listener}, this, changeQuickRedirect, false, 3188, new Class[]{ViewPager.class, ViewPager.SimpleOnPageChangeListener.class}, Void.TYPE).isSupported) {
            for (int i = 0; i < pagerView.getAdapter().getCount(); i++) {
                View view = new View(getContext());
                // Width 0 with weight 1 splits the strip evenly, and the height is MATCH_PARENT.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                layoutParams.leftMargin = this.leftMargin;
                layoutParams.rightMargin = this.rightMargin;
                view.setLayoutParams(layoutParams);
                // Only the first slot is colored. The others get color 0, which is fully
                // transparent, so they keep the strip evenly divided without being seen.
                if (i == 0) {
                    view.setBackgroundColor(this.indicatorColor);
                    this.tabIndicatorView = view;
                } else {
                    view.setBackgroundColor(0);
                }
                addView(view);
            }
            // This replaces any single listener set on the pager before.
            pagerView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 3189, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Slot width is the strip width over the child count, one child per page.
                    // Example: 800 px and 4 children give 200; position 2 with offset 0.25 scrolls
                    // to -50 - 400 = -450. A negative scroll shifts content right, so the
                    // first-slot bar appears at 450 px, a quarter of the way from slot 2 to slot
                    // 3.
                    int childWidth = TabIndicator.this.getWidth() / TabIndicator.this.getChildCount();
                    TabIndicator.this.scrollTo((int) ((-((float) childWidth)) * positionOffset) - (childWidth * position), 0);
                    if (listener != null) {
                        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                // Selection and scroll-state events need no movement, so they are only forwarded,
                // and only when a listener was given.
                public void onPageSelected(int position) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3190, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && listener != null) {
                        listener.onPageSelected(position);
                    }
                }

                public void onPageScrollStateChanged(int state) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 3191, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && listener != null) {
                        listener.onPageScrollStateChanged(state);
                    }
                }
            });
        }
    }
}
