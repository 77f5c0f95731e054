package com.baidu.homework.livecommon.util;

import android.content.Context;

/**
 * Device checks of the home and study pages. The study page's choices (its alternative address, the immersive
 * mode) follow no rule the tree holds other than the device kind: each is the tablet check.
 */
public final class StudyUrlUtils {
    private StudyUrlUtils() {
    }

    /** Whether the home page uses the tablet layout: the same density-based check as elsewhere. */
    public static boolean isPadDevice(Context context) {
        return ScreenDensityUtil.isTablet(context);
    }

    /** Whether the study tab loads its alternative (tablet) page. */
    public static boolean shouldUseAltUrl(Context context) {
        return isPadDevice(context);
    }

    /** Whether the study page is shown in immersive mode. */
    public static boolean isImmersive(Context context) {
        return isPadDevice(context);
    }
}
