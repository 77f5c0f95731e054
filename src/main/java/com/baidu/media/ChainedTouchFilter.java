/*
 * Decides whether a view is a touch target or is excluded. When next is set, both checks go
 * entirely to it. Otherwise TouchUtils decides from anchor, and the target check also uses
 * allowTouch, which starts true.
 */
package com.baidu.media;

import android.graphics.PointF;
import android.view.View;

public class ChainedTouchFilter implements ViewPredicate {
    public PointF anchor;
    public ViewPredicate next;
    public boolean allowTouch = true;

    @Override
    public boolean isTarget(View view) {
        ViewPredicate next = this.next;
        if (next != null) {
            return next.isTarget(view);
        }
        return TouchUtils.isTargetView(view, this.anchor, this.allowTouch);
    }

    @Override
    public boolean isExcluded(View view) {
        ViewPredicate next = this.next;
        if (next != null) {
            return next.isExcluded(view);
        }
        return TouchUtils.isExcludedView(view, this.anchor);
    }
}
