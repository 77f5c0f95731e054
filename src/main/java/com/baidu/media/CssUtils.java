/*
 * Builds CSS text: a selector matching a class and all its descendants, and an rgba() string from
 * an Android color int.
 */
package com.baidu.media;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public final class CssUtils {

    public static String buildSelector(String className) {
        return "." + className + ",." + className + " *";
    }

    public static String toRgbaString(@ColorInt int color) {
        // Alpha is scaled from 0–255 to 0–1 with three decimals, so alpha 128 gives 128/255 =
        // 0.502.
        return InflaterHelper.format("rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0);
    }

}
