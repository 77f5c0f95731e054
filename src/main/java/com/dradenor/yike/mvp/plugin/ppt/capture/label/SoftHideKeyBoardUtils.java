/*
 * Reports height changes of the window's visible area, such as a soft keyboard opening or closing,
 * to a ResizeListener. assistActivity takes the first child of the activity's content frame and
 * registers a global-layout listener on it. The first layout pass records the visible height as
 * the fixed baseline; each later pass whose visible height differs from the last one seen calls
 * resize(true, baseline minus current, baseline). removeGloableCallBack detaches that same
 * listener instance.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.label;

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

public class SoftHideKeyBoardUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Baseline visible height in pixels, set once on the first layout pass after assistActivity.
     */
    private int contentHeight;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private View mChildOfContent;
    public ResizeListener listener;
    /**
     * Last visible height reported; repeats of the same height cause no callback.
     */
    private int usableHeightPrevious;
    private boolean isfirst = true;
    /**
     * Held weakly so the helper does not keep the Activity alive.
     */
    private WeakReference<Activity> mActivityWeakReference;

    public interface ResizeListener {
        void resize(boolean changed, int heightDiff, int contentHeight);
    }

    public SoftHideKeyBoardUtils(Activity activity, ResizeListener resizeListener) {
        this.mActivityWeakReference = new WeakReference<>(activity);
        this.listener = resizeListener;
    }

    /**
     * Needs mChildOfContent to be set; a visible frame with top 0 and bottom 1920 gives 1920.
     */
    private int computeUsableHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75122, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Rect rect = new Rect();
        this.mChildOfContent.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    private boolean isTabletDevice(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 75121, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (activity.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * With a baseline of 1920, a shrink to 1100 reports resize(true, 820, 1920), and a return to
     * 1920 reports resize(true, 0, 1920). The listener must be non-null.
     */
    private void possiblyResizeChildOfContent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 75120, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        int computeUsableHeight = computeUsableHeight();
        if (computeUsableHeight != this.usableHeightPrevious) {
            int height = this.mChildOfContent.getRootView().getHeight();
            int contentHeight = this.contentHeight;
            this.listener.resize(true, contentHeight - computeUsableHeight, contentHeight);
            this.usableHeightPrevious = computeUsableHeight;
        }
    }

    /**
     * Returns without registering if the Activity has already been collected. The content frame
     * must have a child, since the listener is added to its observer.
     */
    public void assistActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75119, new Class[0], Void.TYPE).isSupported || this.mActivityWeakReference.get() == null) {
            return;
        }
        final Activity activity = this.mActivityWeakReference.get();
        ViewGroup viewGroup = (FrameLayout) activity.findViewById(16908290);
        this.mChildOfContent = viewGroup.getChildAt(0);
        if (this.mChildOfContent == null) {
            this.mChildOfContent = viewGroup.getChildAt(0);
        }
        this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75125, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The first layout pass fixes the baseline from the visible frame height and stores
                // it as both contentHeight and the previous height. That baseline never changes
                // after this pass.
                if (SoftHideKeyBoardUtils.this.isfirst) {
                    SoftHideKeyBoardUtils softHideKeyBoardUtils = SoftHideKeyBoardUtils.this;
                    softHideKeyBoardUtils.usableHeightPrevious = softHideKeyBoardUtils.contentHeight = softHideKeyBoardUtils.computeUsableHeight();
                    Rect rect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    SoftHideKeyBoardUtils.this.isfirst = false;
                }
                possiblyResizeChildOfContent(activity);
            }
        };
        this.mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    /**
     * Does nothing before assistActivity has set mChildOfContent; otherwise it removes the
     * listener stored by the last assistActivity call.
     */
    public void removeGloableCallBack() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75123, new Class[0], Void.TYPE).isSupported && this.mChildOfContent != null) {
            this.mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
        }
    }

    /**
     * assistActivity overwrites this field with the content frame's first child, so a view set
     * beforehand is replaced. A view set afterwards changes which view is measured and whose
     * observer removal targets.
     */
    public void setChildOfContent(View view) {
        this.mChildOfContent = view;
    }
}
