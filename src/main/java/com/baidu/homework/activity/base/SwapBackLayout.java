package com.baidu.homework.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Root layout of title pages that lets the user swipe right from the left edge to close the page.
 * The gesture is active only while the layout is enabled (setEnabled), so pages that must not be
 * closed by a swipe turn it off through setSwapBackEnabled(false).
 */
public class SwapBackLayout extends FrameLayout {
    /** Width of the left edge, in dp, where a swipe may start. */
    private static final int EDGE_DP = 24;

    private final int touchSlop;
    private final int edgeSize;
    private float downX;
    private float downY;
    private boolean tracking;
    private boolean dragging;

    public SwapBackLayout(Context context) {
        this(context, null);
    }

    public SwapBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwapBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = downX <= edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    if (dx > touchSlop && dx > dy * 2) {
                        dragging = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                // Released after dragging more than a third of the width: close the page.
                if (ev.getX() - downX > getWidth() / 3f) {
                    Activity activity = findActivity(getContext());
                    if (activity != null && !activity.isFinishing()) {
                        activity.onBackPressed();
                    }
                }
                dragging = false;
                tracking = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                tracking = false;
                return true;
            default:
                return true;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
