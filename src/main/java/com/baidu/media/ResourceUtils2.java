package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

/**
 * Resource look-ups through the application context (colors, strings, dimensions, drawables),
 * dp-to-pixel conversion, and the keyboard clean-up done before an activity goes back.
 */
public final class ResourceUtils2 {

    private ResourceUtils2() {
    }

    private static Context context() {
        return AppContextHolder2.getApplication();
    }

    private static Resources resources() {
        return context().getResources();
    }

    /** Converts dp to pixels with the display density, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources().getDisplayMetrics()));
    }

    /** Same as {@link #dp2px(float)}. */
    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    /** The color of a color resource. */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    /** The color of a color resource. */
    public static int resolveColor(int colorRes) {
        return getColor(colorRes);
    }

    /** The string of a string resource, formatted with the arguments when any. */
    public static String getString(int stringRes, Object... formatArgs) {
        return formatArgs == null || formatArgs.length == 0
                ? resources().getString(stringRes)
                : resources().getString(stringRes, formatArgs);
    }

    /** The string of a string resource. */
    public static String getResourceString(int stringRes) {
        return resources().getString(stringRes);
    }

    /** The drawable of a drawable resource. */
    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(context(), drawableRes);
    }

    /** The exact value of a dimension resource, in pixels. */
    public static float getDimension(int dimenRes) {
        return resources().getDimension(dimenRes);
    }

    /** A dimension resource as a pixel size (rounded, at least 1 pixel for a non-zero value). */
    public static int getDimensionPixelSize(int dimenRes) {
        return resources().getDimensionPixelSize(dimenRes);
    }

    /** Same as {@link #getDimensionPixelSize(int)}. */
    public static int dimenPx(int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    /** Same as {@link #getDimensionPixelSize(int)}. */
    public static int getDimenPx(int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    /** Same as {@link #getDimensionPixelSize(int)}. */
    public static int dimenPixelSize(int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    /** Same as {@link #getDimensionPixelSize(int)}. */
    public static int getDimen(int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    /** Same as {@link #getDimensionPixelSize(int)}. */
    public static int dimen(int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    /** Hides the soft keyboard of the activity before it goes back. */
    public static void prepareExit(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
