/*
 * Builds preset BadgeTextView variants by chaining setters on a new view. Each factory first asks
 * PatchProxy for a replacement and returns that result when isSupported is set. Otherwise it
 * builds the view itself. All four use badge gravity 53; they differ in size, spacing, corner
 * radii, text size and shape code.
 */
package com.baidu.media;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.badge.BadgeTextView;

public class BadgeFactory {

    /**
     * Static hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static BadgeTextView createDotBadge(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect2, true, 23783, new Class[]{Context.class}, BadgeTextView.class);
        if (result.isSupported) {
            return (BadgeTextView) result.result;
        }
        return new BadgeTextView(context).setWidthAndHeight(6, 10).setSpace(3, 3).setTextSize(0).setBadgeGravity(53).setShape(1);
    }

    public static BadgeTextView createNumberBadge(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect2, true, 23784, new Class[]{Context.class}, BadgeTextView.class);
        if (result.isSupported) {
            return (BadgeTextView) result.result;
        }
        // Unlike the other three factories, no width, height or spacing is set here, so those stay
        // as BadgeTextView starts with them.
        return new BadgeTextView(context).setTextSize(10).setBadgeGravity(53).setShape(2);
    }

    public static BadgeTextView createLargeBadge(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect2, true, 23786, new Class[]{Context.class}, BadgeTextView.class);
        if (result.isSupported) {
            return (BadgeTextView) result.result;
        }
        return new BadgeTextView(context).setWidthAndHeight(28, 21).setSpace(14, 8).setCircleRadius(7.0f, 7.0f, 7.0f, 7.0f).setTextSize(10).setBadgeGravity(53).setShape(5);
    }

    public static BadgeTextView createMediumBadge(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect2, true, 23785, new Class[]{Context.class}, BadgeTextView.class);
        if (result.isSupported) {
            return (BadgeTextView) result.result;
        }
        // Differs from createLargeBadge in a smaller size and spacing, a fourth corner radius of 1
        // instead of 7, text size 9 and shape 3.
        return new BadgeTextView(context).setWidthAndHeight(26, 20).setSpace(13, 8).setCircleRadius(7.0f, 7.0f, 7.0f, 1.0f).setTextSize(9).setBadgeGravity(53).setShape(3);
    }
}
