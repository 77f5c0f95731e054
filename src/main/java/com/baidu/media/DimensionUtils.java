/*
 * Returns pixel sizes for layout: four fixed paddings converted from dp, and an item width that
 * splits the screen into seven columns. Every method first asks PatchProxy with its own constant;
 * when the proxy reports the call as supported, its result is returned unchanged and the built-in
 * value is skipped.
 */
package com.baidu.media;

import android.content.Context;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DimensionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Width of one of seven columns across the screen, minus the side padding.
    public static int getItemWidth(Context context) {
        // If the screen is 1080 px wide and getPaddingSmall yields 15 px, the result is (1080 -
        // 30) / 7 = 150. Integer division drops any remainder, so the seven columns can sum to a
        // few pixels less than the padded width.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3160,
                new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return (context.getResources().getDisplayMetrics().widthPixels - getPaddingSmall(context) * 2) / 7;
    }

    public static int getPaddingTiny(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3164,
                new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // In the padding methods the context is used only for the proxy call; the dp conversion
        // itself does not use it.
        return ScreenDensityUtil.dpToPx(14f);
    }

    public static int getPaddingSmall(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3161,
                new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ScreenDensityUtil.dpToPx(5f);
    }

    public static int getPaddingMedium(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3162,
                new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ScreenDensityUtil.dpToPx(20f);
    }

    public static int getPaddingLarge(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3163,
                new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ScreenDensityUtil.dpToPx(56f);
    }
}
