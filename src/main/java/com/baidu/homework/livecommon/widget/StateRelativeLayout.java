/*
 * Dims the layout's content while it is pressed and enabled, and restores it on release.
 * setPressed picks alpha 0.6 or 1.0 and passes it to changeChildAlpha. That method fades the whole
 * layout when there are no exclusions or no children. Otherwise it fades each direct child except
 * those registered through addExcludeChild.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

/**
 * 统一处理 Pressed 的状态，点击时很改变子控件的透明度
 * 添加拒绝名单
 */
public class StateRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Views that keep their own alpha while the layout is pressed; the list is created on the
     * first exclusion and may hold duplicates.
     */
    private List<View> mExcludeViews;

    public StateRelativeLayout(Context context) {
        super(context);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15517, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setPressed(pressed);
        // While the layout is disabled, alpha is left unchanged both on press and on release.
        if (isEnabled()) {
            if (pressed) {
                changeChildAlpha(0.6F);
            } else {
                changeChildAlpha(1.0F);
            }
        }
    }

    private void changeChildAlpha(float alphaValue) {
        if (PatchProxy.proxy(new Object[]{new Float(alphaValue)}, this, changeQuickRedirect, false, 15518, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int count = getChildCount();
        // With no exclusions the layout itself is faded, which dims every child with it: 0.6 when
        // pressed, back to 1.0 when released.
        if (mExcludeViews == null || mExcludeViews.size() == 0 || count == 0) {
            setAlpha(alphaValue);
        } else {
            for (int i = 0; i < count; i++) {
                // Only direct children are compared, so an excluded view nested deeper is not
                // matched and fades with its parent.
                if (!mExcludeViews.contains(getChildAt(i))) {
                    getChildAt(i).setAlpha(alphaValue);
                }
            }
        }
    }

    public void addExcludeChild(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15519, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mExcludeViews == null) {
            mExcludeViews = new LinkedList<>();
        }

        // Adding the same view twice stores it twice.
        mExcludeViews.add(view);
    }
}
