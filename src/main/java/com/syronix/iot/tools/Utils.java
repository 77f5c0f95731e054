package com.syronix.iot.tools;

import android.app.Application;

/**
 * Entry of the pad tool helpers to the application object (see {@link AppContext}).
 */
public final class Utils {

    private Utils() {
    }

    public static Application getApp() {
        return AppContext.getApp();
    }
}
