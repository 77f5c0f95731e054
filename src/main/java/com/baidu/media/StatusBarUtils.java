/*
 * Adds or removes an overlay view on an activity's content area and keeps the status bar color in
 * step with it. updateStatusBar stores one View per ZybBaseActivity under the key
 * "EYEVIEW_MODE_live", so repeated calls reuse it, and its flag picks applyStatusBarOverlay or
 * removeStatusBarOverlay. The bar color changes only when the activity reports
 * translucentStatusBar. Activities of any other class are left untouched.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusBarUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Covers the content with a translucent tint view and blends the status bar color with it.
    public static void applyStatusBarOverlay(ZybBaseActivity zybBaseActivity, View view, ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{zybBaseActivity, view, viewGroup}, null, changeQuickRedirect, true, 1245, new Class[]{ZybBaseActivity.class, View.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent check stops a repeated apply from adding the view again, which addView would
        // reject with IllegalStateException.
        if (view.getParent() == null) {
            view.setBackgroundColor(654290688);
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The overlay color is layered over the activity's expected bar color, so the bar matches
        // the covered content; intValue requires that expected color to be non-null.
        int compositeColors = ColorUtils.compositeColors(654290688, zybBaseActivity.getExpectStatusBarColor().intValue());
        if (zybBaseActivity.translucentStatusBar()) {
            zybBaseActivity.setStatusBarColor(compositeColors);
        }
    }

    public static void removeStatusBarOverlay(ZybBaseActivity zybBaseActivity, View view, ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{zybBaseActivity, view, viewGroup}, null, changeQuickRedirect, true, 1244, new Class[]{ZybBaseActivity.class, View.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (zybBaseActivity.translucentStatusBar()) {
            zybBaseActivity.setStatusBarColor(zybBaseActivity.getExpectStatusBarColor());
        }
        // Removal runs whether or not the view was ever added; a view that is not a child is
        // simply not found.
        viewGroup.removeView(view);
    }

    public static void updateStatusBar(Activity activity, boolean z) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1243, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The content view is looked up before the type check, so it is fetched even for
        // activities that are then skipped.
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(16908290);
        if (activity instanceof ZybBaseActivity) {
            ZybBaseActivity zybBaseActivity = (ZybBaseActivity) activity;
            View view = (View) zybBaseActivity.get("EYEVIEW_MODE_live");
            if (view == null) {
                view = new View(activity);
                zybBaseActivity.put("EYEVIEW_MODE_live", view);
            }
            if (z) {
                applyStatusBarOverlay(zybBaseActivity, view, viewGroup);
            } else {
                removeStatusBarOverlay(zybBaseActivity, view, viewGroup);
            }
        }
    }
}
