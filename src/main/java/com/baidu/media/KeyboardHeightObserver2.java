/*
 * Watches an activity's content view for layout passes and reports changes in the window's visible
 * height to a ResizeListener. The height measured at the first pass is treated as the full height.
 * Nothing is reported until registerLayoutListener attaches the global layout listener. The
 * activity is held weakly, so registering after it is gone does nothing.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class KeyboardHeightObserver2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so this observer does not keep the activity reachable.
     */
    private WeakReference<Activity> activityRef;
    private View contentView;
    private boolean firstLayout = true;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public ResizeListener listener;
    /**
     * Visible height at the first layout pass; later heights are measured against it.
     */
    private int originalHeight;
    /**
     * Height at the last report, so that only changes get reported.
     */
    private int previousHeight;

    public interface ResizeListener {
        void resize(boolean keyboardShown, int keyboardHeight, int originalHeight);
    }

    public KeyboardHeightObserver2(Activity activity, ResizeListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    public void registerLayoutListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19640, new Class[0], Void.TYPE).isSupported && this.activityRef.get() != null) {
            Activity activity = this.activityRef.get();
            // The observed view is the first child of the activity's content frame, and the cast
            // assumes that frame is a FrameLayout.
            ViewGroup group = (FrameLayout) activity.findViewById(android.R.id.content);
            this.contentView = group.getChildAt(0);
            if (this.contentView == null) {
                this.contentView = group.getChildAt(0);
            }
            this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19646, new Class[0], Void.TYPE).isSupported) {
                        // The first pass seeds both stored heights, so that pass never produces a
                        // report on its own.
                        if (KeyboardHeightObserver2.this.firstLayout) {
                            KeyboardHeightObserver2.this.previousHeight = KeyboardHeightObserver2.this.originalHeight = KeyboardHeightObserver2.this.getVisibleHeight();
                            KeyboardHeightObserver2.this.firstLayout = false;
                        }
                        KeyboardHeightObserver2.this.checkKeyboardHeight(activity);
                    }
                }
            };
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
        }
    }

    /**
     * Reports only when the visible height has changed since the last report. keyboardShown is
     * always passed as true, and keyboardHeight is the original height minus the visible height.
     * For example, an original of 1920 and a visible height of 1100 report 820, and returning to
     * 1920 reports 0.
     */
    private void checkKeyboardHeight(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19641, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            int visibleHeight = getVisibleHeight();
            if (visibleHeight != this.previousHeight) {
                this.contentView.getRootView().getHeight();
                this.listener.resize(true, this.originalHeight - visibleHeight, this.originalHeight);
                this.previousHeight = visibleHeight;
            }
        }
    }

    /**
     * Returns the height of the window's visible display frame, which shrinks when part of the
     * window is covered, as by a soft keyboard.
     */
    private int getVisibleHeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19643, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }
}
