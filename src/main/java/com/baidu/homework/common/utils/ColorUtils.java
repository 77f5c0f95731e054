package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ColorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Drops alpha and pads no zeros, in lowercase: 0xFF0000FF gives "#ff", not "#0000ff".
     */
    public static String toHexColor(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 9373, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return '#' + Integer.toHexString(i & 16777215);
    }

    /** Height of the status bar in pixels. */
    public static int getStatusBarHeight(Context context) {
        return StatusBarHelper.getStatusbarHeight(context);
    }

    /** Dark status bar icons over the light page background of the home pages. */
    public static void setupStatusBar(Activity activity) {
        StatusBarHelper.setStatusBarLightMode(activity);
    }

    /** Page background color of the context's theme (android:colorBackground), white if unset. */
    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.WHITE;
    }

    /** Background color for a page root; the theme's page background. */
    public static int getColor(Context context) {
        return getThemeColor(context);
    }
}
