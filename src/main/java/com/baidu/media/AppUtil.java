package com.baidu.media;

import android.content.Context;

/** App identity helpers. */
public final class AppUtil {

    private AppUtil() {
    }

    /** The package name of the app the context belongs to; "" for a null context. */
    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
