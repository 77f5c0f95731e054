/*
 * Dims the layout while it is pressed and enabled, setting alpha to 0.6 on press and back to 1.0
 * on release. When views have been registered through addExcludeChild, the alpha is applied to
 * each other child instead of to the layout itself, so the registered children keep their own
 * alpha.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

/**
 * 控件根据按下状态改变透明度
 * 
 */

public class StateRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateRelativeLayout(Context context) {
        super(context);
    }

    private void changeChildAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[] { new Float(alpha) }, this, changeQuickRedirect, false, 9277, new Class[] { float.class }, void.class).isSupported) {
            return;
        }
        int count = getChildCount();
        // With no exclusions or no children the layout's own alpha changes, which fades every
        // child with it.
        if (mExcludeViews == null || mExcludeViews.size() == 0 || count == 0) {
            setAlpha(alpha);
            return;
        }
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // Only the registered instances are skipped, and adding a view twice has no further
            // effect here.
            if (!mExcludeViews.contains(childView)) {
                getChildAt(i).setAlpha(alpha);
            }
        }
    }

    public void addExcludeChild(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9278, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (mExcludeViews == null) {
            // The list is created on the first exclusion, so null means nothing is excluded.
            mExcludeViews = new LinkedList<View>();
        }
        mExcludeViews.add(view);
    }

    private List<View> mExcludeViews;

    @Override
    public void setPressed(boolean pressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9276, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setPressed(pressed);
        // A disabled layout still records the pressed state but leaves its alpha unchanged.
        if (isEnabled()) {
            if (pressed) {
                changeChildAlpha(0.6f);
            } else {
                changeChildAlpha(1.0f);
            }
        }
    }
}
