/*
 * Reacts to soft keyboard resize events delivered by SoftKeyboardHelper in one of two ways: it
 * lifts a view by setting its bottom margin, or it reports the keyboard height to the web page
 * through a NATIVE_CALLBACK JavaScript call. Construction clears FLAG_LAYOUT_NO_LIMITS and
 * attaches the keyboard helper. release() restores the flag, detaches the helper and drops the
 * view references. The margin path runs only while adjusting is enabled and setHideHeight has set
 * a value of 0 or more. The activity and views are held through weak references, so a collected
 * view turns the calls that need it into no-ops.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;

public class KeyboardAdjustHelper implements SoftKeyboardHelper.OnResizeListener {
    private WeakReference<View> viewRef;
    private WeakReference<CacheHybridWebView> webViewRef;
    private SoftKeyboardHelper keyboardHelper;
    /**
     * The default of -1 sends every resize straight to the page until setHideHeight supplies a
     * value of 0 or more.
     */
    private int hideHeight = -1;
    private WeakReference<Activity> activityRef;
    private boolean adjustEnabled = true;
    public KeyboardAdjustHelper(Activity activity, View view, CacheHybridWebView webView) {
        this.viewRef = new WeakReference<>(view);
        this.webViewRef = new WeakReference<>(webView);
        init(activity);
    }
    /**
     * The one web view serves both as the view whose margin changes and as the page that receives
     * the callback.
     */
    public KeyboardAdjustHelper(Activity activity, CacheHybridWebView view) {
        this.viewRef = new WeakReference<>(view);
        this.webViewRef = new WeakReference<>(view);
        init(activity);
    }
    private void init(Activity activity) {
        // With no activity or view, nothing is attached and keyboardHelper stays null, so
        // release() skips the detach.
        if (activity == null || viewRef == null || viewRef.get() == null) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        // The flag stays cleared for the helper's lifetime; release() adds it back.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        keyboardHelper = new SoftKeyboardHelper(activity, this);
        keyboardHelper.setContentView(viewRef.get());
        keyboardHelper.attach();
    }

    // Tells the page in the web view how much space the keyboard takes
    private void dispatchViewLayout(int keyboardHeight) {
        // Negative heights are reported as 0.
        int height = keyboardHeight > 0 ? keyboardHeight : 0;
        String js = "javascript:" +
                "NATIVE_CALLBACK(" +
                "{\"action_type\":\"viewLayout\"," +
                "\"data\":" +
                height +
                "});" +
                "void(0);";
        // Does nothing once release() has nulled the reference or the web view has been collected.
        if (webViewRef != null && webViewRef.get() != null) {
            webViewRef.get().loadUrl(js);
        }
    }

    private void applyBottomMargin(final int bottomMargin) {
        if (viewRef == null) {
            return;
        }
        View listenedView = viewRef.get();
        if (listenedView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = listenedView.getLayoutParams();
        // Only margin-capable layout params can take the offset; for other params neither the
        // margin nor the page is updated.
        if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = bottomMargin > 0 ? bottomMargin : 0;
            listenedView.requestLayout();
            // This one-shot listener tells the page the margin after the relayout, then removes
            // itself so later layouts do not resend it.
            listenedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    dispatchViewLayout(bottomMargin);
                    listenedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
    public void release() {
        Logger.log("LiveKeyBoardHelperrelease webView clear");
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (keyboardHelper != null) {
            keyboardHelper.detach();
        }

        // After this, resize calls still arrive but can no longer reach the view or the page.
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public void setHideHeight(int height) {
        this.hideHeight = height;
    }

    public void setAdjustEnabled(boolean adjustEnabled) {
        this.adjustEnabled = adjustEnabled;
    }
    @Override
    public void resize(boolean isAdjust, int keyboardHeight, int otherHeight) {
        Logger.log("LiveKeyBoardHelperisAdjust: " + adjustEnabled + " keyboardHeight: "+keyboardHeight+" mHideHeight: "+hideHeight);

        // Example: keyboard 800 and hideHeight 100 give a margin of 700, while hideHeight 0 gives
        // 800; a hidden keyboard (0) resets the margin to 0.
        if (adjustEnabled && hideHeight >= 0) {
            int hc = keyboardHeight;
            if (keyboardHeight > 0 && hideHeight > 0) {
                hc = keyboardHeight - hideHeight;
            }
            applyBottomMargin(hc);
        } else {
            dispatchViewLayout(keyboardHeight);
        }
    }
}
