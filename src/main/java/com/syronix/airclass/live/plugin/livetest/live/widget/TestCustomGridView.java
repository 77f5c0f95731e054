/*
 * A GridView that always measures its height against a very large AT_MOST bound, so it takes the
 * height all of its rows need instead of the height its parent offers; width is measured as given.
 */
package com.syronix.airclass.live.plugin.livetest.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TestCustomGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TestCustomGridView(Context context) {
        super(context);
    }

    public TestCustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestCustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 20612, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's height spec is dropped; with AT_MOST the grid reports its content height,
        // capped only by this large bound.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
    }
}
