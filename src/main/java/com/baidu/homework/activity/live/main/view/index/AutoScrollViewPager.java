package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.activity.live.main.banner.BannerViewPager;

/**
 * The auto-scrolling pager of the home banners and the sugar-bean navigation: the same view as
 * BannerViewPager (startAutoScroll / stopAutoScroll, pausing while touched).
 */
public class AutoScrollViewPager extends BannerViewPager {
    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
