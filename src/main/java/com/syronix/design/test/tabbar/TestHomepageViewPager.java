/*
 * View pager that shares touch handling with its parent, so horizontal swipes stay with the pager
 * and mostly vertical drags can pass to the parent. On touch down it stops the parent from
 * intercepting. On each move it compares raw screen deltas against the previous event and lets the
 * parent intercept again when vertical travel is larger. Up or cancel also lets the parent
 * intercept again. lastX and lastY carry the previous point between calls, so the delta math
 * depends on events arriving in gesture order.
 */
package com.syronix.design.test.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.homework.common.ui.widget.SecureViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TestHomepageViewPager extends SecureViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TestHomepageViewPager(Context context) {
        super(context);
    }

    public TestHomepageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int lastX = 0;
    private int lastY = 0;
    /**
     * This is read while the object is constructed, before the view has a parent, so it starts
     * null; the move branch fetches it lazily.
     */
    private ViewParent parent = (ViewGroup) getParent();


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24690, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                int dx = Math.abs(x - lastX);
                int dy = Math.abs(y - lastY);
                if (parent == null) {
                    parent = getParent();
                }
                // For example, moving from (100, 200) to (110, 240) gives dx 10 and dy 40, so the
                // parent may take the gesture; a tie keeps the pager's hold.
                if (dy > dx && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // The point is updated after every move, so each comparison covers only the latest
                // step and not the whole gesture.
                lastX = x;
                lastY = y;
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // There is no break here: after releasing the parent, control falls through to the
                // default dispatch.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24691, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
