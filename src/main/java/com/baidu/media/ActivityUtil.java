package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Activity state checks. */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** True when the activity is null, finishing or destroyed, i.e. no longer fit for UI work. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Same check as isDestroyed. */
    public static boolean isActivityDestroyed(Activity activity) {
        return isDestroyed(activity);
    }

    /**
     * True when the activity draws under the status bar (translucent status bar, or layout
     * stretched behind it), so content needs a top inset of the status bar height.
     */
    public static boolean isTranslucent(Activity activity) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }
}
