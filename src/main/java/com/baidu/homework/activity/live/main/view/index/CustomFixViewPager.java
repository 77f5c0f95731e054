package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * CustomViewPager with the known multi-touch fix: ViewPager can throw IllegalArgumentException
 * ("pointerIndex out of range") when a second finger is lifted during a drag. Such an event is
 * dropped instead of crashing the page.
 */
public class CustomFixViewPager extends CustomViewPager {

    public CustomFixViewPager(Context context) {
        super(context);
    }

    public CustomFixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
