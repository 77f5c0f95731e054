package com.baidu.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build-type check of the app: ttt49() tells whether the running app is a debuggable build
 * (read by the hybrid router as its DEBUG switch).
 */
public final class ru1 {

    private ru1() {
    }

    /** True when the application is debuggable; false when no application context is there yet. */
    public static boolean ttt49() {
        Context context = WebViewUtils.getContext();
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
