/*
 * Wraps one private preferences file and reads and writes string values in it.
 */
package com.baidu.media;

import android.content.Context;
import android.content.SharedPreferences;

public class CronetPrefs {
    private static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        // Cached on first call; later calls ignore their context.
        if (prefs == null) {
            prefs = context.getSharedPreferences("cronet_preference", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putString3(Context context, String key, String value) {
        // apply() makes the value visible in memory at once and writes it to disk in the
        // background.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getString3(Context context, String key) {
        // A missing key gives an empty string, never null.
        return getPrefs(context).getString(key, "");
    }
}
