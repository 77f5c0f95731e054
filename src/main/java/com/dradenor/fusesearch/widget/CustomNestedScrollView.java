/*
 * Extends NestedScrollView so it reports when scrolling comes to rest, tracks the largest vertical
 * offset reached, and lets touch interception be switched off. Each scroll change records the new
 * offset and reposts a main-thread runnable 50 ms later. That runnable calls the listener once
 * getScrollY still equals the recorded offset, and otherwise retries every 100 ms. init reads the
 * parent's private scroller and drag flag by reflection, so onInterceptTouchEvent can stop
 * treating a touch-down during a nearly finished fling as a drag. Several methods first ask
 * PatchProxy and return early when its result is supported.
 */
package com.dradenor.fusesearch.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.core.widget.NestedScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * NestedScrollView，支持滚动停止回调，并记录最大滚动距离
 */
public class CustomNestedScrollView extends NestedScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parent's scroller, read in init. It stays null if reflection fails, which turns off the
     * dead-zone check.
     */
    private OverScroller mScroller;
    private Field mIsBeingDraggedField;
    private int mTouchSlop;
    /**
     * Largest scrollY seen in onScrollChanged. resetMaxScrollY sets it to -1, so any non-negative
     * offset replaces it on the next change.
     */
    private int maxScrollY;
    private boolean gestureEnable = true;
    OnScrollStopListener mOnScrollStopListener;
    /**
     * Bound to the main looper, so the stop check runs on the UI thread, and the same handler is
     * used to remove pending checks.
     */
    Handler mHandler = new Handler(android.os.Looper.getMainLooper());
    int lastDstScrollY;
    private Runnable mStopScrollRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // With no listener the check ends and is not rescheduled.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50895, new Class[0], Void.TYPE).isSupported || mOnScrollStopListener == null) {
                return;
            }
            // onScrollChanged removes and reposts this runnable on every change, so the listener
            // fires only after 50 ms without a further change.
            if (getScrollY() == lastDstScrollY) {
                mOnScrollStopListener.onScrollStoped(CustomNestedScrollView.this);
            } else {
                mHandler.postDelayed(this, 100);
            }
        }
    };
    public CustomNestedScrollView(Context context) {
        super(context);
        init(context);
    }
    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50889, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Touch slop serves as the radius of the fling dead zone.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // 通过反射获取父类的 mScroller 和 mIsBeingDragged
        try {
            // The names must match the parent's private fields. On failure only a stack trace is
            // printed and the field stays null.
            Field mScrollerField = NestedScrollView.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            mScroller = (OverScroller) mScrollerField.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mIsBeingDraggedField = NestedScrollView.class.getDeclaredField("mIsBeingDragged");
            mIsBeingDraggedField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 50890, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (gestureEnable) {
            boolean r = super.onInterceptTouchEvent(ev);
            // This applies only on ACTION_DOWN, when the parent chose to intercept and both
            // reflected members were found.
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && r && mScroller != null && mIsBeingDraggedField != null) {
                // 惯性滑动剩余距离不超过 touchSlop 时，不再视为拖动状态
                float y = mScroller.getCurrY() - mScroller.getFinalY();
                float x = mScroller.getCurrX() - mScroller.getFinalX();
                // Example: 3 px remaining in x and 4 px in y give a distance of 5. With a slop of
                // 8 this is inside the dead zone, so the touch is not a drag.
                boolean isInsideDeadZone = (int) Math.sqrt(y * y + x * x) <= mTouchSlop;
                // The parent's mIsBeingDragged flag and the returned result are both updated here.
                boolean hackR = r & !isInsideDeadZone;
                if (hackR != r) {
                    try {
                        // Writing the flag back keeps the parent's own later move handling
                        // consistent with the returned value.
                        mIsBeingDraggedField.setBoolean(this, hackR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    r = hackR;
                }
            }
            return r;
        } else {
            // While disabled the view never intercepts, so children receive every event.
            return false;
        }
    }
    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Exceptions from the parent's scroll step are printed rather than thrown during
            // drawing.
            super.computeScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 50893, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onScrollChanged(l, t, oldl, oldt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        lastDstScrollY = t;
        // Removing before reposting debounces the check, so at most one stop check is pending.
        mHandler.removeCallbacks(mStopScrollRunnable);
        mHandler.postDelayed(mStopScrollRunnable, 50);

        if (getScrollY() > maxScrollY) {
            maxScrollY = getScrollY();
        }
    }

    public void setGestureEnable(boolean gestureEnable) {
        this.gestureEnable = gestureEnable;
    }

    public int getMaxScrollY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50892, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Including the current offset covers the case right after a reset, when maxScrollY is -1
        // and no scroll change has happened yet.
        return Math.max(maxScrollY, getScrollY());
    }

    public void resetMaxScrollY() {
        maxScrollY = -1;
    }

    public OnScrollStopListener getOnScrollStopListener() {
        return mOnScrollStopListener;
    }

    public void setOnScrollStopListener(OnScrollStopListener onScrollStopListener) {
        mOnScrollStopListener = onScrollStopListener;
    }

    public static interface OnScrollStopListener {
        void onScrollStoped(NestedScrollView scrollView);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Drops any pending stop check so the listener is not called after the view leaves the
        // window.
        mHandler.removeCallbacks(mStopScrollRunnable);
    }
}
