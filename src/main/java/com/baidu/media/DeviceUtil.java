package com.baidu.media;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device checks used by views and web actions: the Meizu brand (whose seek bars jump to the tapped position) and
 * whether a context's screen is of the tablet size class.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static boolean isMeizu() {
        return DeviceUtil2.isMeizu();
    }

    /** True when the context's screen is of the large (tablet) size class or bigger. */
    public static boolean isPad(Context context) {
        Configuration config = context.getResources().getConfiguration();
        int size = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
