/*
 * Measures the visible height of an activity's content view on each global layout pass and reports
 * the height taken by the soft keyboard to a ResizeListener. assistActivity must run first. It
 * takes the first child of android.R.id.content and installs a layout listener. On the first pass,
 * that listener records the full visible height as contentHeight. Later passes call the listener
 * only when the visible height differs from the last one seen. removeGloableCallBack detaches that
 * listener, and the activity is held only weakly.
 */
package com.dradenor.yike.mvp.commoninteract.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class LiveSoftHideKeyBoardUtil {

    private View mChildOfContent;
    private int usableHeightPrevious;
    /**
     * Baseline height taken on the first layout pass; every later keyboard height is measured
     * against it.
     */
    private int contentHeight;
    private boolean isfirst = true;
    private WeakReference<Activity> activityWeakReference;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;


    public interface ResizeListener {
        void resize(boolean visible, int keyboardHeight, int windowHeight);
    }

    private ResizeListener listener;

    public LiveSoftHideKeyBoardUtil(Activity a, ResizeListener listener) {
        activityWeakReference = new WeakReference<>(a);
        this.listener = listener;
    }


    /**
     * Height of the window's visible frame, which shrinks while the keyboard covers part of it;
     * for example, top 0 and bottom 2000 give 2000.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private boolean isTabletDevice(Activity activity) {
        return (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Reports the height hidden by the keyboard whenever the visible height changes
    private void possiblyResizeChildOfContent(Activity activity) {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // With contentHeight 2000 and a visible height of 1200, this reports 800. When the
            // keyboard closes and the height returns to 2000, it reports 0, though visible is
            // still passed as true.
            int keyboardHeight = contentHeight - usableHeightNow;
            if (listener != null) {
                listener.resize(true, keyboardHeight, contentHeight);
            }
            usableHeightPrevious = usableHeightNow;
        }
    }

    public void assistActivity() {
        // If the activity has been collected, no listener is installed and mChildOfContent stays
        // as it was.
        if (activityWeakReference.get() == null) {
            return;
        }
        final Activity activity = activityWeakReference.get();
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent == null) {
            mChildOfContent = content.getChildAt(0);
        }
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The first pass sets both the baseline and the previous height to the same value,
                // so possiblyResizeChildOfContent reports nothing for it.
                if (isfirst) {
                    usableHeightPrevious = contentHeight = computeUsableHeight();
                    Rect r = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    isfirst = false;
                }
                possiblyResizeChildOfContent(activity);
            }
        };
        // The listener is kept in a field so removeGloableCallBack can detach the same instance.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void removeGloableCallBack(){
        if(mChildOfContent!=null){
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }


    /**
     * Replaces the view that computeUsableHeight measures and that removeGloableCallBack detaches
     * from.
     */
    public void setChildOfContent(View mChildOfContent) {
        this.mChildOfContent = mChildOfContent;
    }

    public void setListener(ResizeListener listener) {
        // A null argument is ignored and the current listener is kept.
        if (listener != null) {
            this.listener = listener;
        }
    }
}
