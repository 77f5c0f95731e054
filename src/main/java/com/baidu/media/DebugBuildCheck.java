package com.baidu.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build-type check of the app: isDebuggable() tells whether the running app is a debuggable build
 * (read by the hybrid router as its DEBUG switch).
 */
public final class DebugBuildCheck {

    private DebugBuildCheck() {
    }

    /** True when the application is debuggable; false when no application context is there yet. */
    public static boolean isDebuggable() {
        Context context = WebViewUtils.getContext();
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
