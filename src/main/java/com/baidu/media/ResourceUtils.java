package com.baidu.media;

import android.content.Context;

import androidx.annotation.DimenRes;

import com.syronix.iot.tools.Utils;

/** Resource lookups against the application context, for code that holds no Context. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** A dimension resource as whole pixels (rounded, at least 1 for a non-zero size). */
    public static int getDimenPixels(@DimenRes int resId) {
        return Utils.getApp().getResources().getDimensionPixelSize(resId);
    }

    /** dp converted to whole pixels with the app's display density (rounded). */
    public static int dp2px(float dp) {
        return Math.round(dp * Utils.getApp().getResources().getDisplayMetrics().density);
    }

    /** Width of the display in pixels. */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the display in pixels. */
    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the app's common title bar (the zyb_titlebar_height dimension), in pixels. */
    public static float getTitleBarHeight(Context context) {
        return context.getResources().getDimension(R.dimen.zyb_titlebar_height);
    }
}
