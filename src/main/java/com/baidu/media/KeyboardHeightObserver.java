/*
 * Reports keyboard height changes for an activity by watching global layout events on the first
 * child of its content frame. attach installs a listener whose first event records the decor
 * view's visible frame height as both the full height and the last seen height. On each later
 * layout, checkResize compares the current visible height with the last one and, only on a change,
 * calls the listener with the full height minus the visible height. detach removes the listener
 * and should come after attach.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Works out the keyboard height as the first visible window frame height minus the current
 * visible window height. The listener is called only when the visible height changes.
 */
public class KeyboardHeightObserver {
    private boolean firstLayout = true;
    private ResizeListener resizeListener;
    /**
     * Visible height at the last notification; it suppresses repeat callbacks for the same layout.
     */
    private int lastVisibleHeight;
    /**
     * Full window height, fixed once at the first layout; heights reported later are measured
     * against this baseline.
     */
    private int fullHeight;
    private View contentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private WeakReference<Activity> activityRef;

    public KeyboardHeightObserver(Activity activity, ResizeListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.resizeListener = listener;
    }

    private void checkResize(Activity activity) {
        int visibleHeight = this.getVisibleHeight();
        if (visibleHeight != this.lastVisibleHeight) {
            int fullHeight = this.fullHeight;
            // Example: full height 2000 and visible height 1200 report a keyboard of 800; when the
            // keyboard closes and 2000 is visible again, 0 is reported.
            int height = fullHeight - visibleHeight;
            if (this.resizeListener != null) {
                // The changed argument is always passed as true.
                this.resizeListener.resize(true, height, fullHeight);
            }

            this.lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public void attach() {
        if (this.activityRef.get() != null) {
            final Activity activity = this.activityRef.get();
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            this.contentView = content.getChildAt(0);
            if (this.contentView == null) {
                this.contentView = content.getChildAt(0);
            }

            this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // Only the first layout event sets the baseline, so a keyboard that is already
                    // open at that moment becomes part of the baseline.
                    if (KeyboardHeightObserver.this.firstLayout) {
                        KeyboardHeightObserver observer = KeyboardHeightObserver.this;
                        Rect r = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int height = r.bottom - r.top;
                        observer.fullHeight = height;
                        observer.lastVisibleHeight = height;
                        observer.firstLayout = false;
                    }

                    KeyboardHeightObserver.this.checkResize(activity);
                }
            };
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
    }

    public void detach() {
        if (this.contentView != null) {
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
    }

    public interface ResizeListener {
        void resize(boolean changed, int keyboardHeight, int fullHeight);
    }
}
