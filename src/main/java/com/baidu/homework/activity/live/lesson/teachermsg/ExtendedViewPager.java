/*
 * Keeps swipes inside a zoomable TouchImageView page until that image can no longer scroll
 * horizontally, and only then lets the pager move to the next page. Any other view falls back to
 * the base pager check.
 */
package com.baidu.homework.activity.live.lesson.teachermsg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.common.ui.widget.SecureViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExtendedViewPager extends SecureViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    // A TouchImageView decides itself whether it can still scroll horizontally before the pager takes over.
    @Override
    public boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // When PatchProxy has a patch registered for this method, the patch's result is returned
        // in place of the body below.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(checkV ? (byte) 1 : (byte) 0), new Integer(dx), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 1488, new Class[]{View.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Byte(checkV ? (byte) 1 : (byte) 0), new Integer(dx), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 1488, new Class[]{View.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (view instanceof TouchImageView) {
            // The sign flip matches the base ViewPager check, which also passes -dx. A positive dx
            // (finger moving right) asks whether the image can still scroll toward its left edge.
            // checkV is not consulted for this view type.
            return ((TouchImageView) view).canScrollHorizontallyFroyo(-dx);
        } else {
            return super.canScroll(view, checkV, dx, x, y);
        }
    }
}
