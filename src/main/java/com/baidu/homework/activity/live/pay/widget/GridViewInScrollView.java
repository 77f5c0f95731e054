/*
 * GridView that, outside the layout editor, measures itself under an AT_MOST height spec with a
 * very large limit. Its height then comes from its rows instead of from the height its parent
 * offers.
 */
package com.baidu.homework.activity.live.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可以嵌套使用的gridview
 */

public class GridViewInScrollView extends GridView {
    /**
     * Redirect checked by PatchProxy.proxy at the start of onMeasure.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GridViewInScrollView(Context context) {
        super(context);
    }

    public GridViewInScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GridViewInScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2877, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In the layout editor, the parent's specs are used unchanged. Otherwise the width spec is
        // kept and the height spec is replaced, with mode Integer.MIN_VALUE, which is
        // MeasureSpec.AT_MOST.
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Measure at the largest possible height so every row is laid out
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        }
    }
}
