/*
 * Binds a ScrollingPagerIndicator to a ViewPager and its PagerAdapter. attach casts its argument
 * and calls attachToPager2, which reads the adapter and syncs dot count and position once. It then
 * registers a data observer and a page-change listener that keep the indicator in step. Scroll
 * progress flows through the inherited dispatchPageScrolled, and a selection resyncs the indicator
 * only while the pager is idle. detach removes both registrations, using the adapter and pager
 * stored by the last attach, so it must not run before one.
 */
package com.syronix.iot.pad.ui.widget.scrollingpagerindicator;

import android.database.DataSetObserver;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewPagerAttacher extends BasePagerAttacher {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private DataSetObserver dataSetObserver;

    private void updateIndicator(final ScrollingPagerIndicator indicator) {
        if (PatchProxy.proxy(new Object[]{indicator}, this, changeQuickRedirect, false, 34093, new Class[]{ScrollingPagerIndicator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dot count comes from the adapter's item count and the active dot from the pager's
        // current item. An adapter of 5 pages showing page 2 yields 5 dots with index 2 active.
        indicator.setDotCount(pagerAdapter.getCount());
        indicator.setCurrentPosition(viewPager.getCurrentItem());
    }

    public void attachToPager2(@NonNull final ScrollingPagerIndicator indicator, @NonNull ViewPager viewPager) {
        if (PatchProxy.proxy(new Object[]{indicator, viewPager}, this, changeQuickRedirect, false, 34091, new Class[]{ScrollingPagerIndicator.class, ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter is checked before any field is overwritten or anything registered. A pager
        // without one fails here with IllegalStateException and leaves earlier state as it was.
        this.pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) {
            throw new IllegalStateException("Set adapter before call attachToPager() method");
        }

        this.viewPager = viewPager;

        updateIndicator(indicator);

        this.dataSetObserver = new DataSetObserver() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34096, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                indicator.reattach();
            }

            @Override
            public void onInvalidated() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34097, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Invalidation is treated like a content change; both trigger a full reattach of
                // the indicator.
                onChanged();
            }
        };
        pagerAdapter.registerDataSetObserver(dataSetObserver);

        this.pageChangeListener = new ViewPager.OnPageChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            // Starts true so a selection reported before any scroll-state callback still updates
            // the indicator.
            boolean isIdle = true;

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging or settling clears the flag until the pager reports SCROLL_STATE_IDLE
                // again.
                isIdle = state == ViewPager.SCROLL_STATE_IDLE;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 34098, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dispatchPageScrolled(indicator, position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 34099, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // During a swipe the scroll callbacks already move the indicator, so only
                // selections reported while idle trigger a full resync.
                if (isIdle) updateIndicator(indicator);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters from the adapter captured at attach time rather than the pager's current
        // adapter, matching the object the observer was added to.
        pagerAdapter.unregisterDataSetObserver(dataSetObserver);
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void attach(@NonNull final ScrollingPagerIndicator indicator, @NonNull Object viewPager) {
        if (PatchProxy.proxy(new Object[]{indicator, viewPager}, this, changeQuickRedirect, false, 34094, new Class[]{ScrollingPagerIndicator.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        attachToPager2(indicator, (ViewPager) viewPager);
    }
}
