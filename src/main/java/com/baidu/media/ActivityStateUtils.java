package com.baidu.media;

import android.app.Activity;

/** Activity state check: one no longer fit for UI work (null, finishing or destroyed). */
public final class ActivityStateUtils {

    private ActivityStateUtils() {
    }

    /** True when the activity is null, finishing or destroyed; same check as ActivityUtil.isDestroyed. */
    public static boolean isActivityFinished(Activity activity) {
        return ActivityUtil.isDestroyed(activity);
    }
}
