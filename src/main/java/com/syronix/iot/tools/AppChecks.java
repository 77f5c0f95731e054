package com.syronix.iot.tools;

import android.content.pm.ApplicationInfo;

/**
 * Small checks of the pad tools: whether the running app is a debuggable build, and whether a
 * string is blank (null, empty or only whitespace).
 */
final class AppChecks {

    private AppChecks() {
    }

    /** True when the application is built debuggable. */
    static boolean isDebugEnabled() {
        ApplicationInfo info = AppContext.getApp().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
