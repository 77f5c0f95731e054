/*
 * Detects the soft keyboard opening and closing by watching global layout changes on a content
 * view. attach picks that view (the one given to setContentView, else the first child of
 * android.R.id.content) and registers a layout listener. Each layout pass compares the window's
 * visible height with a baseline recorded on the first pass, and calls OnResizeListener.resize
 * when the height changes. detach removes the listener. The activity is held weakly, but the
 * registered listener keeps a strong reference to it.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;

import java.lang.ref.WeakReference;

public class SoftKeyboardHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    /**
     * Height of contentView on the first layout pass; the keyboard height is measured against this
     * baseline.
     */
    private int contentHeight;
    private WeakReference<Activity> activityRef;
    /**
     * Usable height last reported to the listener; resize fires only when the current value
     * differs from it.
     */
    private int usableHeightPrevious;
    public OnResizeListener listener;
    /**
     * Cleared after the first layout callback and never set again, so a second attach keeps the
     * first baseline.
     */
    private boolean firstLayout = true;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftKeyboardHelper(Activity activity, OnResizeListener listener) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.listener = listener;
    }

    /**
     * Substring match of Build.MODEL against two model names; when PatchProxy supports the call,
     * its result is returned instead.
     */
    public static boolean isProblemModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14907, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String model = Build.MODEL;
        return model.contains("SCM-W09") || model.contains("SCM-AL09");
    }

    /**
     * Needs contentView from attach and contentHeight from the first layout pass.
     */
    private void possiblyResizeContent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14903, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        DisplaySizeUtils.ScreenInfo screenInfo = DisplaySizeUtils.getScreenInfo(activity);
        // When the screen info reports overflow and orientation 0, the screen size's y is added to
        // the usable height before the comparison.
        if (screenInfo.isOverflow() && screenInfo.getOrientation() == 0) {
            usableHeightNow += screenInfo.getSize().y;
        }
        if (usableHeightNow != usableHeightPrevious) {
            contentView.getRootView().getHeight();
            // 获取键盘遮挡高度，需要显示前后的屏幕可用高度
            int heightDifference = contentHeight - usableHeightNow;
            LogcatHelper.e("SoftHideKeyBoardUtil.possiblyResizeChildOfContent contentHeight=[" + contentHeight + "]usableHeightNow= " + usableHeightNow);
            // Example: contentHeight 1800 and usable height 1000 give a difference of 800,
            // reported as showing. Usable height 1800 gives 0, reported as hidden, and any
            // negative difference is also reported as hidden.
            listener.resize(heightDifference > 0, heightDifference, contentHeight);
            LogcatHelper.e("SoftHideKeyBoardUtil.possiblyResizeChildOfContent heightDifference>kitkat=[" + heightDifference + "]");
            // Saved only after notifying, so the same height does not trigger resize again on
            // later layout passes.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14905, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r); //区域内可见的内容区区域
        LogcatHelper.e("SoftHideKeyBoardUtil.computeUsableHeight r.bottom=[" + r.bottom + "]r.top= " + r.top);
        // The visible display frame leaves out the area the keyboard covers, so this height
        // shrinks while the keyboard is shown.
        return (r.bottom - r.top);
    }

    public void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards calls made before any content view is known.
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void attach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14902, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // If the activity has already been collected, returns without registering anything.
        if (activityRef.get() == null) {
            return;
        }

        // Held in a final local so the anonymous listener can use it on every layout pass.
        final Activity activity = activityRef.get();
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Falls back to the first child of android.R.id.content when setContentView stored nothing.
        if (contentView == null) {
            contentView = content.getChildAt(0);
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14910, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // The first pass stores the view height as both baseline and previous value, so
                // resize fires only if the computed usable height differs from it.
                if (firstLayout) {
                    usableHeightPrevious = contentHeight = contentView.getHeight();
                    Window window = activity.getWindow();
                    Rect rect = new Rect();
                    View decorView = window.getDecorView();
                    //获取视图可视区域
                    decorView.getWindowVisibleDisplayFrame(rect);
                    firstLayout = false;
                }
                possiblyResizeContent(activity);
            }
        };
        //给试用内容的根布局设置一个View树状结构的监听器 ViewTreeObserver.OnGlobalLayoutListener，
        // 在该监听器中可以得到整个视图树中视图的任何变化
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * isShowing is true when the height difference is above zero; keyboardHeight is that
     * difference; visibleHeight is the baseline contentHeight.
     */
    public interface OnResizeListener {
        /**
         * 当键盘弹起或者消失时，调用这个方法
         *
         * @param keyboardHeight 键盘高度
         */
        void resize(boolean isShowing, int keyboardHeight, int visibleHeight);
    }
}
