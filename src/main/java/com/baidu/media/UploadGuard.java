package com.baidu.media;

import android.app.Activity;

/**
 * Checks made before an upload flow opens its pickers on an activity.
 */
public final class UploadGuard {
    private UploadGuard() {
    }

    /**
     * True for a null activity, one that is finishing, or one that has been destroyed.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
