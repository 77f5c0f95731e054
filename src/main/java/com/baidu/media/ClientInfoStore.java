package com.baidu.media;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the client information string that ReportHub hands to the network engine (saved when the
 * engine is initialized, read back by ReportHub.getUserAgent) in the app's shared preferences, so it
 * survives restarts.
 */
public class ClientInfoStore {
    private static final String PREFS_NAME = "cronet_client_info";
    private static final String KEY_CLIENT_INFO = "client_info";

    private ClientInfoStore() {
    }

    private static SharedPreferences prefs(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or null when nothing was saved or there is no context yet. */
    public static String load(Context context) {
        SharedPreferences sp = prefs(context);
        return sp == null ? null : sp.getString(KEY_CLIENT_INFO, null);
    }

    /** Stores value; a null value removes it. Does nothing without a context. */
    public static void save(Context context, String value) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            return;
        }
        if (value == null) {
            sp.edit().remove(KEY_CLIENT_INFO).apply();
        } else {
            sp.edit().putString(KEY_CLIENT_INFO, value).apply();
        }
    }
}
