package com.baidu.media;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Device form-factor check used by the camera pages.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** True when the screen is of the large (tablet) size class or bigger. */
    public static boolean isPad() {
        Configuration config = Resources.getSystem().getConfiguration();
        int size = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
