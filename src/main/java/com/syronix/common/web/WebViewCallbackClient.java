package com.syronix.common.web;

import android.view.MotionEvent;
import android.view.View;

/**
 * Receives the touch and scroll callbacks of a web view's engine view; view is the engine view the
 * event happened on.
 */
public interface WebViewCallbackClient {

    boolean onTouchEvent(MotionEvent event, View view);

    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view);

    void onScrollChanged(int l, int t, int oldl, int oldt, View view);

    boolean dispatchTouchEvent(MotionEvent event, View view);

    boolean onInterceptTouchEvent(MotionEvent event, View view);

    boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                         int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view);

    void computeScroll(View view);

    /** Called when the engine view is invalidated. */
    void invalidate();
}
