/*
 * Resizes an activity's content view so that it stays above the soft keyboard. install creates an
 * instance whose constructor registers a global layout listener on the first child of the content
 * frame, and the listener keeps that instance alive. On each layout pass, adjustLayout compares
 * the visible frame's bottom with the last value seen. On a change it sets the child's height to
 * the visible height when the keyboard covers more than a quarter of the root view, and to the
 * full root height otherwise.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * description:  处理软键盘遮挡输入框的问题
 */
public class SoftKeyboardAdjuster {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    /**
     * Starts at 0, so the first layout pass always runs the adjustment.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    private SoftKeyboardAdjuster(Activity activity) {
        // 获取内容视图根布局（Activity默认的主内容容器）
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Expects the content frame to have a child whose layout params are
        // FrameLayout.LayoutParams, because they are cast to that type below.
        contentView = content.getChildAt(0);
        // 监听全局布局变化（关键：获取布局可见区域变化）
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41424, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                adjustLayout();
            }
        });
        // 获取内容布局参数
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getVisibleHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41422, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // 获取窗口可视区域
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;  // 可视区域底部坐标 = 布局高度 - 键盘高度
    }

    /**
     * Returns nothing; the instance lives as long as the view tree observer holds its listener.
     */
    public static void install(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 41420, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        new SoftKeyboardAdjuster(activity);
    }

    private void adjustLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int currentVisibleHeight = getVisibleHeight();
        if (currentVisibleHeight != lastVisibleHeight) {
            // 计算内容布局高度（可视区域高度）
            // 计算键盘高度（原始高度 - 可视高度）
            int rootViewHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootViewHeight - currentVisibleHeight;
            // Example: root height 2000 with a visible bottom of 1200 gives a keyboard of 800,
            // which is above 500, so the height becomes 1200. A visible bottom of 1950 gives 50,
            // so the height goes back to 2000.
            if (keyboardHeight > (rootViewHeight / 4)) {
                // 键盘弹出，调整内容区域高度（减去键盘高度）
                contentLayoutParams.height = rootViewHeight - keyboardHeight;
            } else {
                // 键盘收起，恢复原始高度
                contentLayoutParams.height = rootViewHeight;
            }
            contentView.requestLayout();
            // Recording the value makes a later layout pass with the same visible bottom do
            // nothing, so the requestLayout above does not keep re-adjusting.
            lastVisibleHeight = currentVisibleHeight;
        }
    }
}
