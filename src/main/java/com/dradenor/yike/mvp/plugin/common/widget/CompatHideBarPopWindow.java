/*
 * PopupWindow that copies the host Activity's hidden navigation bar. Each public constructor calls
 * init, which reads the decor view's system UI flags once and records whether
 * SYSTEM_UI_FLAG_HIDE_NAVIGATION is set. showAtLocation then shows the popup and, if that flag was
 * set, hides system UI on the popup's content view. Because the state is captured at construction,
 * a later change on the host is not seen.
 */
package com.dradenor.yike.mvp.plugin.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.media.ImmersiveUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 宿主 Activity 隐藏了底部导航栏时，弹窗显示后同样隐藏导航栏
 */
public class CompatHideBarPopWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays false for a context that is not an Activity, and for the two private constructors,
     * which skip init.
     */
    private boolean isHideNavigationBar = false;

    public CompatHideBarPopWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 70787, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View currentDecor = activity.getWindow().getDecorView();
            int sysUiVisibility = currentDecor.getSystemUiVisibility();
            // The mask tests only the hide-navigation bit, so other flags on the decor view do not
            // affect the result.
            isHideNavigationBar = ((sysUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 70788, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The popup is shown first so its content view is attached before its system UI is
        // changed.
        super.showAtLocation(parent, gravity, x, y);
        if (isHideNavigationBar) {
            ImmersiveUtils.hideSystemUi(getContentView());
        }
    }

    public CompatHideBarPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompatHideBarPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CompatHideBarPopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public CompatHideBarPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // The context comes from the content view, so the flag is read only when that view belongs
        // to an Activity; a null contentView throws NullPointerException at getContext.
        init(contentView.getContext());
    }

    public CompatHideBarPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        init(contentView.getContext());
    }

    public CompatHideBarPopWindow(View contentView) {
        super(contentView);
        init(contentView.getContext());
    }

    private CompatHideBarPopWindow() {
    }

    private CompatHideBarPopWindow(int width, int height) {
        super(width, height);
    }


}
