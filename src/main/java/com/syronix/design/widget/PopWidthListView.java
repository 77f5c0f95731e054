/*
 * List view whose width is that of its widest adapter item plus its left and right padding.
 * onMeasure asks the adapter for every item, measures each with an unbounded width and keeps the
 * largest. It then passes an exact width to ListView's own measuring and leaves the height spec
 * unchanged.
 */
package com.syronix.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopWidthListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PopWidthListView(Context context) {
        super(context);
    }

    public PopWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopWidthListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 24819, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int childView_width = 0;
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // No recycled view is passed, so the adapter is asked for a new view for each item on
            // every measure pass.
            View view = adapter.getView(i, null, this);
            // Every adapter item is measured, whether or not it is currently attached; with no
            // adapter or no items, the width is just the padding.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            int tmp = view.getMeasuredWidth();
            if (tmp > childView_width) {
                childView_width = tmp;
            }
        }
        // For example, items 120, 180 and 150 pixels wide, with 8 pixels of padding on each side,
        // give an EXACTLY spec of 196.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(childView_width + getPaddingLeft() + getPaddingRight(), View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
