package com.baidu.homework.livecommon.util;

import android.content.Context;

/**
 * Device checks of the home and study pages.
 */
public final class StudyUrlUtils {
    private StudyUrlUtils() {
    }

    /** Whether the home page uses the tablet layout: the same density-based check as elsewhere. */
    public static boolean isPadDevice(Context context) {
        return ScreenDensityUtil.isTablet(context);
    }
}
