package com.dradenor.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Holds the application context for the privacy layer and the flag telling whether the user has
 * accepted the privacy policy. Device-identifier getters read nothing until that flag is set.
 */
public final class ContextHolder {
    private static final String PREF_NAME = "dradenor_privacy";
    private static final String KEY_INIT_USER_PRIVACY = "init_user_privacy";

    private static volatile Context sContext;
    private static volatile boolean sInitUserPrivacy;

    private ContextHolder() {
    }

    /** Keeps the application context (never an activity). */
    public static void installAppContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static PackageManager getPackageManager() {
        Context context = sContext;
        return context == null ? null : context.getPackageManager();
    }

    /**
     * Marks whether the user has accepted the privacy policy. With persist set, the flag is also
     * stored so that it is known at the next start before the dialog flow runs.
     */
    public static void setIsInitUserPrivacy(boolean initialized, boolean persist) {
        sInitUserPrivacy = initialized;
        Context context = sContext;
        if (persist && context != null) {
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                    .putBoolean(KEY_INIT_USER_PRIVACY, initialized).apply();
        }
    }

    public static boolean isInitUserPrivacy() {
        if (sInitUserPrivacy) {
            return true;
        }
        Context context = sContext;
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_INIT_USER_PRIVACY, false)) {
            sInitUserPrivacy = true;
        }
        return sInitUserPrivacy;
    }
}
