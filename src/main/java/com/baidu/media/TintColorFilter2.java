/*
 * Color filter that paints the given color with SRC_ATOP, tinting drawn pixels while keeping their
 * alpha.
 */
package com.baidu.media;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorInt;

public class TintColorFilter2 extends PorterDuffColorFilter {
    public TintColorFilter2(@ColorInt int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
