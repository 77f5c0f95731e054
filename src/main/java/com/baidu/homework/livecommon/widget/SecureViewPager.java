/*
 * Wraps ViewPager's touch dispatch, state saving, state restoring and drawing in try/catch, so an
 * exception thrown by the superclass is printed instead of propagating. Each override first asks
 * PatchProxy whether a hot patch replaces the method and returns the patched result if so.
 * Otherwise it runs the superclass call and falls back to a fixed value when that throws.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * ViewPager，捕获并打印触摸分发、绘制及状态保存/恢复时抛出的异常，避免崩溃
 */
public class SecureViewPager extends ViewPager {
    /**
     * Static hook that each PatchProxy.proxy call below consults to find a replacement for its
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecureViewPager(Context context) {
        super(context);
    }

    public SecureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 15505, new Class[]{MotionEvent.class}, Boolean.TYPE);
        // When a patch handles the call, its boxed Boolean is unboxed and returned, and the try
        // block never runs.
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            return super.dispatchTouchEvent(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // This is reached only after the superclass threw; returning true reports the event as
        // consumed.
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15506, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        try {
            return super.onSaveInstanceState();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // If the superclass threw, null is returned in place of the saved page state.
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 15507, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // An exception while restoring is printed and swallowed, so the pager keeps whatever
            // state it already had.
            super.onRestoreInstanceState(state);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15508, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // An exception while drawing is printed, and this frame's drawing stops where it
            // failed.
            super.draw(canvas);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
