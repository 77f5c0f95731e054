package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the live home pages. Callers use its listener types
 * (CustomViewPager.OnPageChangeListener, SimpleOnPageChangeListener) and find it among a web
 * view's parents to hand drags between the page and the pager.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
