package com.baidu.media;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

/**
 * Vertical placement of bottom dialogs: when the activity draws behind the navigation bar
 * (translucent navigation or no layout limits), a bottom dialog is lifted by the navigation bar
 * height so it is not covered by it.
 */
public final class DialogPositionHelper {

    private DialogPositionHelper() {
    }

    public static boolean shouldOffset(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        Window window = activity.getWindow();
        int flags = window.getAttributes().flags;
        boolean behindNavigation = (flags & (WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)) != 0;
        return behindNavigation && getOffsetY(activity) > 0;
    }

    /** The navigation bar height in pixels, 0 when the device reports none. */
    public static int getOffsetY(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
