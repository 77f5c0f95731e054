/*
 * Color filter that tints drawn content with one color int using PorterDuff SRC_ATOP blending.
 */
package com.baidu.media;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorInt;

public class TintColorFilter extends PorterDuffColorFilter {
    public TintColorFilter(@ColorInt final int n) {
        super(n, PorterDuff.Mode.SRC_ATOP);
    }
}
