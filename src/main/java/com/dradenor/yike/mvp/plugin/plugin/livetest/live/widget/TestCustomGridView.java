/*
 * A GridView whose onMeasure replaces the incoming height spec with a large AT_MOST limit. The
 * grid therefore reports the summed height of its rows rather than the height its parent offered.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.live.widget;

import android.content.Context;
import android.util.AttributeSet;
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
        // A supported PatchProxy result skips the custom measurement entirely.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false,
                74246, new Class[]{int.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Let the grid take its full content height instead of scrolling
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0x1FFFFFFF, MeasureSpec.AT_MOST);
        // 0x1FFFFFFF equals Integer.MAX_VALUE >> 2, which fits in the size bits MeasureSpec keeps
        // below its two mode bits. Under AT_MOST, GridView sums its row heights up to that cap.
        // The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
