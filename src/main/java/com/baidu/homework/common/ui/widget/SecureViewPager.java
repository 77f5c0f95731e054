/*
 * Guards a ViewPager by wrapping touch dispatch, state saving, state restoring and drawing in
 * try/catch blocks, so an exception thrown by the superclass is printed and swallowed instead of
 * propagating. Each override first asks PatchProxy, keyed by the shared static
 * changeQuickRedirect, whether a replacement handles the call; if it does, that result is returned
 * and the guarded body is skipped.
 */
package com.baidu.homework.common.ui.widget;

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
 * ViewPager异常捕获，防止崩溃
 * 
 */
public class SecureViewPager extends ViewPager {
    /**
     * Static hook read by every override; a proxy result is used only when it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecureViewPager(Context context) {
        super(context);
    }

    public SecureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9272, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception, and reports the event as handled even though dispatch
        // failed.
        return true;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 9274, new Class[]{Parcelable.class}, void.class).isSupported) {
            return;
        }
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9273, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        try {
            return super.onSaveInstanceState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A failed save yields null rather than a partial state object.
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9275, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        try {
            // A drawing failure abandons the rest of this pager's drawing for the frame instead of
            // crashing the app.
            super.draw(canvas);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
