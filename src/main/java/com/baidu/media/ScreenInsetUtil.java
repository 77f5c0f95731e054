package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Screen cut-out (notch) and navigation bar sizes, used to keep landscape room content clear of
 * them. On Android 9+ the window's DisplayCutout is used; older devices fall back to the vendor
 * checks of NotchUtil, with the status bar height as the notch width.
 */
public final class ScreenInsetUtil {
    private ScreenInsetUtil() {
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static DisplayCutout cutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    /** Whether the screen of this context has a notch / cut-out. */
    public static boolean hasNotch(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = cutout(activity);
            if (cutout != null) {
                return true;
            }
        }
        return NotchUtil.hasNotch(activity);
    }

    /** Depth of the notch in px (the largest cut-out inset), 0 without a notch. */
    public static int getNotchWidth(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return 0;
        }
        DisplayCutout cutout = cutout(activity);
        if (cutout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                    Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()));
        }
        return NotchUtil.hasNotch(activity) ? systemDimen(activity.getResources(), "status_bar_height") : 0;
    }

    public static boolean hasSafeArea(Activity activity) {
        return hasNotch(activity);
    }

    public static boolean hasInset(Activity activity) {
        return hasNotch(activity);
    }

    public static int getInsetWidth(Activity activity) {
        return getNotchWidth(activity);
    }

    /** Width of the navigation bar in landscape, 0 when the activity shows none. */
    public static int getNavBarWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getWindow() != null) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                return Math.max(insets.getStableInsetLeft(), insets.getStableInsetRight());
            }
        }
        return systemDimen(activity.getResources(), "navigation_bar_width");
    }

    private static int systemDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
