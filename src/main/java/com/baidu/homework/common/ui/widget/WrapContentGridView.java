/*
 * A GridView that ignores the height limit passed in by its parent and measures itself tall enough
 * to show every row, while keeping the parent's width spec.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrapContentGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WrapContentGridView(Context context) {
        super(context);
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The height spec is rebuilt as AT_MOST with Integer.MAX_VALUE >> 2 because a measure spec
     * keeps its mode in the top two bits, which leaves 30 bits for the size. A larger value would
     * spill into the mode bits.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9325, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Measure with the largest possible height so all rows are laid out
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
