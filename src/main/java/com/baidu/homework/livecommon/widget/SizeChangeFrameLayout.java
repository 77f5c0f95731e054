/*
 * FrameLayout that forwards each size change from the view system to at most one listener, after
 * the FrameLayout handling has run.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * FrameLayout that reports size changes to a listener.
 */
public class SizeChangeFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only one listener is held: setting a new one replaces the old one, and setting null stops
     * notifications.
     */
    private SizeChangeListener mSizeListener;

    public interface SizeChangeListener {
        void onSizeChange(int new_w, int new_h, int old_w, int old_h);
    }

    public SizeChangeFrameLayout(Context context) {
        super(context);
    }

    public SizeChangeFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeChangeFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A hot patch, if present, replaces the whole method, including the superclass call and
        // the listener call.
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 15516, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass runs first, so the listener hears of the change after FrameLayout has
        // handled it. On the first layout oldw and oldh are 0, for example 0x0 to 720x1280.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeListener != null) {
            mSizeListener.onSizeChange(w, h, oldw, oldh);
        }
    }

    public void setSizeChangedListener(SizeChangeListener listener) {
        mSizeListener = listener;
    }
}
