/*
 * Sets equal left and right padding on a ViewGroup as a fraction of a given width, using a
 * host-supplied fraction when the argument is not positive.
 */
package com.baidu.media;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewPaddingUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void applyHorizontalPadding(ViewGroup vg, int totalWidth, float paddingPercent) {
        if (PatchProxy.proxy(new Object[]{vg, new Integer(totalWidth), new Float(paddingPercent)}, null, changeQuickRedirect, true, 42009, new Class[]{ViewGroup.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (paddingPercent <= 0.0f) {
            paddingPercent = HybridManager.getInstance().getHostDelegate().getWebContainerPaddingPercent();
        }
        // A fraction at or outside 0 and 1, including a fallback that is also not positive,
        // returns without touching the view.
        if (paddingPercent <= 0.0f || paddingPercent >= 1.0f) {
            return;
        }
        // The cast truncates: width 1000 with 0.1 gives 100 on each side, while width 10 with 0.05
        // gives 0.5, truncated to 0, so the method returns.
        int padding = (int) (totalWidth * paddingPercent);
        if (vg == null || padding <= 0) {
            return;
        }
        // Top and bottom padding are set to 0, overwriting any existing values.
        vg.setPadding(padding, 0, padding, 0);
    }
}
