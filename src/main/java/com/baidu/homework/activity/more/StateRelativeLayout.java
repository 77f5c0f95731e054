/*
 * Relative layout that dims its children, not itself, while pressed. setPressed passes the state
 * to the parent class first. Then, only when the layout is enabled, changeChildAlpha sets each
 * direct child to 0.6 alpha on press and 1 on release. Children registered through addExcludeChild
 * are skipped, so their alpha is left alone.
 */
package com.baidu.homework.activity.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

/**
 * 点击状态改变的ReleatvieView
 */
public class StateRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Direct children whose alpha is never changed. The list is created on the first
     * addExcludeChild call, so null means there are no exclusions.
     */
    private List<View> mExcludeViews;
    // <editor-fold defaultstate="collapsed" desc="需要继承的构造函数">
    public StateRelativeLayout(Context context) {
        super(context);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="修改点击时所有子项的透明度">
    @Override
    public void setPressed(boolean pressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3582, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setPressed(pressed);
        // A disabled layout still records the pressed state but leaves child alpha as it is.
        if (!isEnabled()) return;

        if (pressed) {
            changeChildAlpha(0.6f);
        } else {
            changeChildAlpha(1f);
        }
    }

    private void changeChildAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 3583, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            // Only direct children are visited, so an excluded view nested deeper inside a child
            // group is never matched here.
            if (mExcludeViews == null || !mExcludeViews.contains(child)) {
                getChildAt(i).setAlpha(alpha);
            }
        }
    }

    /**
     * 添加点击时不改变透明度的子项
     */
    public void addExcludeChild(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3584, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mExcludeViews == null) {
            mExcludeViews = new LinkedList<View>();
        }

        mExcludeViews.add(v);
    }
    // </editor-fold>
}
