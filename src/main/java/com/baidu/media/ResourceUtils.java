package com.baidu.media;

import androidx.annotation.DimenRes;

import com.syronix.iot.tools.Utils;

/** Resource lookups against the application context, for code that holds no Context. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** A dimension resource as whole pixels (rounded, at least 1 for a non-zero size). */
    public static int getDimenPixels(@DimenRes int resId) {
        return Utils.getApp().getResources().getDimensionPixelSize(resId);
    }
}
