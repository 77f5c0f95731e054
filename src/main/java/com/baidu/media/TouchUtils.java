package com.baidu.media;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

/**
 * Hit tests of a touch point (screen coordinates) against views, for the touch filters of swipeable items.
 */
public final class TouchUtils {
    private TouchUtils() {
    }

    /**
     * A view is the touch target when touching is allowed, it is shown and the point lies inside it. Without a point
     * every shown view counts as a target when touching is allowed.
     */
    public static boolean isTargetView(View view, PointF anchor, boolean allowTouch) {
        if (!allowTouch || view == null || !view.isShown()) {
            return false;
        }
        return anchor == null || contains(view, anchor);
    }

    /**
     * A view is left out when it is not shown or the point lies outside it.
     */
    public static boolean isExcludedView(View view, PointF anchor) {
        if (view == null || !view.isShown()) {
            return true;
        }
        return anchor != null && !contains(view, anchor);
    }

    private static boolean contains(View view, PointF point) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return bounds.contains((int) point.x, (int) point.y);
    }
}
