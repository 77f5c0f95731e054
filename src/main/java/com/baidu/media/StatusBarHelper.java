package com.baidu.media;

import android.app.Activity;
import android.view.Window;

/**
 * Status bar styling for the hybrid and iot pages; the same helpers as
 * com.baidu.homework.common.utils.StatusBarHelper, which does the work.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /** Dark status bar icons (for light backgrounds); false when the system does not support it. */
    public static boolean setStatusBarLightMode(Activity activity) {
        return com.baidu.homework.common.utils.StatusBarHelper.setStatusBarLightMode(activity);
    }

    /** Light status bar icons (for dark backgrounds). */
    public static boolean setStatusBarDarkMode(Activity activity) {
        return com.baidu.homework.common.utils.StatusBarHelper.setStatusBarDarkMode(activity);
    }

    /** Status bar colour with the given alpha (0-255). */
    public static void setColor(Activity activity, int color, int alpha) {
        com.baidu.homework.common.utils.StatusBarHelper.setColor(activity, color, alpha);
    }

    /** Draws the window behind a transparent status bar. */
    public static void setTransparent(Window window) {
        com.baidu.homework.common.utils.StatusBarHelper.setTransparent(window);
    }
}
