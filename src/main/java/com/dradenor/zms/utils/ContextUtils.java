/*
 * Holds one process-wide application Context that other utilities read through
 * getApplicationContext; the field stays null until initialize runs, so initialize must come
 * first.
 */
package com.dradenor.zms.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContextUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ContextUtils";
    private static Context applicationContext;

    public ContextUtils() {
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * PatchProxy may take the call and skip the body; otherwise a null argument is rejected, and a
     * later call replaces the stored context.
     */
    public static void initialize(Context appContext) {
        if (!PatchProxy.proxy(new Object[]{appContext}, (Object)null, changeQuickRedirect, true, 82162, new Class[]{Context.class}, Void.TYPE).isSupported) {
            if (appContext == null) {
                throw new IllegalArgumentException("Application context cannot be null for ContextUtils.initialize.");
            } else {
                applicationContext = appContext;
            }
        }
    }
}
