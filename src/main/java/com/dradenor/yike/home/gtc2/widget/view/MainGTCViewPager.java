package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the home course tabs (one page per tab), driven by MainGTCPagerSlidingTabStrip; its
 * page listeners are the standard ViewPager ones (MainGTCViewPager.OnPageChangeListener,
 * SimpleOnPageChangeListener).
 */
public class MainGTCViewPager extends ViewPager {

    public MainGTCViewPager(Context context) {
        super(context);
    }

    public MainGTCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
