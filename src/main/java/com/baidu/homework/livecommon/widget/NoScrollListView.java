/*
 * A ListView that ignores the height limit from its parent and measures itself tall enough to show
 * every row, so it never needs to scroll.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoScrollListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 15444, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Integer.MIN_VALUE sets the AT_MOST mode bits. With this very large bound, ListView
            // measures all rows and takes their total height as its own.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        }
    }
}
