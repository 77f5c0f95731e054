package com.baidu.homework.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Small view helpers: detaching a view from its parent, adding top padding (e.g. the status bar
 * height under a transparent status bar) and colouring a page root.
 */
public class ViewUtils {

    /** Removes the view from its parent; nothing happens when it has none. */
    public static void removeView(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Sets the top padding and keeps the other three. */
    public static void setPaddingTop(View view, int paddingTop) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Paints the view's background with the given color. */
    public static void applyColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /** Paints the view's background with the theme color. */
    public static void applyTheme(View view, int themeColor) {
        applyColor(view, themeColor);
    }
}
