/*
 * Decides whether a view counts as seen. trigger() returns true only when the view is VISIBLE, has
 * a parent, has a non-zero size, and shows at least mMinVisiblePx pixels of area on screen. The
 * threshold is fixed at construction and defaults to 10.
 */
package com.dradenor.imp.home.statistics.visibility;

import android.graphics.Rect;
import android.view.View;

import com.baidu.homework.common.log.CommonLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.imp.home.statistics.IStatisticStrategy;

public class VisibilityStatisticStrategy implements IStatisticStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int DEFAULT_VISIBLE_PX = 10;
    /**
     * The threshold is compared with visible area (width times height in pixels), not with a
     * length; with 10, a visible patch of 2x5 passes.
     */
    private int mMinVisiblePx;

    public VisibilityStatisticStrategy() {
        this(DEFAULT_VISIBLE_PX);
    }

    public VisibilityStatisticStrategy(int mMinVisiblePx) {
        if (mMinVisiblePx < 0){
            // Negative thresholds are rejected. Zero is allowed, so any view with a global visible
            // rect passes.
            throw new IllegalArgumentException("参数不能是负数！！！");
        }
        this.mMinVisiblePx = mMinVisiblePx;
    }

    @Override
    public boolean trigger(View target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 52023, new Class[]{View.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        long visibleViewArea;
        //判断view是否显示在屏幕
        Rect rect = new Rect();
        if (target == null || target.getVisibility() != View.VISIBLE
                || target.getParent() == null) {
            return false;
        }
        // getGlobalVisibleRect returns false when no part of the view is on screen, and otherwise
        // fills rect with the clipped visible bounds.
        boolean result = target.getGlobalVisibleRect(rect);
        //  判断控件有多少像素可见
        if (!result) {
            return false;
        }
        // The products are taken as long to avoid int overflow. For example, a 100x50 view clipped
        // to 100x3 gives 300, which passes the default of 10.
        visibleViewArea = (long) rect.height() * rect.width();
        long totalViewArea = (long) target.getHeight() * target.getWidth();
        // A view with zero width or height is rejected even when a visible rect was returned.
        if (totalViewArea <= 0) {
            return false;
        }
        CommonLog.getLog("zyb_imp_sdk").d("trigger: visibleViewArea = " + visibleViewArea + " mMinVisiblePx = " + mMinVisiblePx);
        if (visibleViewArea >= mMinVisiblePx) {
            return true;
        }
        return false;
    }
}
