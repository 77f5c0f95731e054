/*
 * A GridView that measures its height to fit all of its rows instead of a fixed or parent-limited
 * height, so it can sit inside other layouts without scrolling on its own.
 */
package com.baidu.homework.share.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FixedGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;

    public FixedGridView(Context context) {
        super(context);
        this.context = context;
    }

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 16619, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Width is passed on unchanged. Height becomes AT_MOST (Integer.MIN_VALUE is that
            // mode's bit) with a bound of Integer.MAX_VALUE >> 2, so GridView sums every row's
            // height.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        }
    }
}
