package com.baidu.media;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window flags of an activity.
 */
public final class WindowUtil {
    private WindowUtil() {
    }

    /** Hides the status bar (full screen) or shows it again; does nothing without an activity window. */
    public static void setFullscreen(Activity activity, boolean fullscreen) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
