package com.syronix.hybrid.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.baidu.media.NotchUtil;

/**
 * Notch (display cutout) information of the screen, printed to logcat from the hybrid debug
 * panel to check how pages should leave room for the notch.
 */
public final class NotchScreenUtil {
    private static final String TAG = "NotchScreenUtil";

    private NotchScreenUtil() {
    }

    /** Logs whether the device has a notch and, where the system reports it, the cutout bounds. */
    public static void testPrintInfo(Activity activity) {
        if (activity == null) {
            return;
        }
        Log.d(TAG, "brand=" + Build.BRAND + " model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT
                + " hasNotch=" + NotchUtil.hasNotch(activity));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = activity.getWindow().getDecorView();
            WindowInsets insets = decorView.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout == null) {
                Log.d(TAG, "no display cutout reported");
                return;
            }
            Log.d(TAG, "safeInsets left=" + cutout.getSafeInsetLeft() + " top=" + cutout.getSafeInsetTop()
                    + " right=" + cutout.getSafeInsetRight() + " bottom=" + cutout.getSafeInsetBottom());
            for (Rect rect : cutout.getBoundingRects()) {
                Log.d(TAG, "cutout rect=" + rect.toShortString());
            }
        }
    }
}
