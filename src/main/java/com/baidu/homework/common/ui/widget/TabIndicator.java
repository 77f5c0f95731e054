/*
 * Builds a horizontal strip of equal-width slots, one per ViewPager page, where only the first
 * slot is coloured and the whole strip scrolls so that this coloured slot follows the pager. The
 * margin setters must run before setup, because setup reads the margins while it creates the
 * slots. Setup then puts a listener on the pager that moves the strip in onPageScrolled and passes
 * every event on to an optional caller listener. Each method first asks PatchProxy whether to
 * handle the call elsewhere, and returns early when PatchProxy reports the call as supported.
 */
package com.baidu.homework.common.ui.widget;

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
     * The first slot created by setup and the only one that is painted; it stays null until setup
     * has run over an adapter with at least one page.
     */
    protected View tabIndicatorView;
    int leftMargin = 0;
    int rightMargin = 0;
    /**
     * Colour of the first slot, loaded from a resource in the constructors and replaced by the
     * three-argument setup.
     */
    int indicatorColor = 0;

    public TabIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        indicatorColor = getResources().getColor(2131100400);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicatorColor = getResources().getColor(2131100400);
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * Recolours the moving slot, so setup must already have assigned tabIndicatorView.
     */
    public void setTabIndicatorColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 9302, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tabIndicatorView.setBackgroundColor(color);
    }

    public void setup(ViewPager viewPager, ViewPager.SimpleOnPageChangeListener onPageChangeListener, int indicatorColor) {
        if (PatchProxy.proxy(new Object[]{viewPager, onPageChangeListener, new Integer(indicatorColor)}, this, changeQuickRedirect, false, 9303, new Class[]{ViewPager.class, ViewPager.SimpleOnPageChangeListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the colour before delegating, because the two-argument setup reads it when it
        // paints slot 0.
        this.indicatorColor = indicatorColor;
        setup(viewPager, onPageChangeListener);
    }

    public void setup(final ViewPager viewPager, final ViewPager.SimpleOnPageChangeListener onPageChangeListener) {
        if (PatchProxy.proxy(new Object[]{viewPager, onPageChangeListener}, this, changeQuickRedirect, false, 9304, new Class[]{ViewPager.class, ViewPager.SimpleOnPageChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates one slot per adapter page. Slots are added after any existing children, so each
        // call to setup adds another full set.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View view = new View(getContext());
            // Zero width with weight 1 splits the strip's width evenly among the slots, less each
            // slot's own margins.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            view.setLayoutParams(params);
            if (i == 0) {
                view.setBackgroundColor(indicatorColor);
                tabIndicatorView = view;
            } else {
                // The other slots get colour 0 (transparent), so only the first one shows.
                view.setBackgroundColor(0);
            }
            addView(view);
        }
        // setOnPageChangeListener holds a single listener on the pager and replaces any listener
        // set before; the caller's listener is reached only through the forwarding below.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 9307, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Scroll-state changes are only passed on; the strip does not react to them.
                if (null != onPageChangeListener) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The check is inverted: the body runs only when PatchProxy does not report the
                // call as supported, which matches the early returns elsewhere.
                if (!PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 9305, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    // Move the indicator strip along with the pager's scroll position
                    int indicatorWidth = getWidth() / getChildCount();
                    // A negative scroll x shifts the content right, so the painted first slot
                    // lands position plus offset slots from the left. Example: a width of 300 with
                    // 3 slots gives 100 per slot, and position 1 at offset 0.5 gives
                    // scrollTo(-150), which places the slot halfway between the second and third
                    // slots.
                    scrollTo((int) (-indicatorWidth * positionOffset) - indicatorWidth * position, 0);
                    if (null != onPageChangeListener) {
                        onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9306, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Selection is only passed on; the strip's position comes only from
                // onPageScrolled.
                if (null != onPageChangeListener) {
                    onPageChangeListener.onPageSelected(position);
                }
            }
        });
    }
}
