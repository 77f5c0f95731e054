package com.baidu.media;

import android.content.SharedPreferences;

/**
 * Read side of the store bound to the signed-in user (written by ShareStorageFacade.putObject).
 */
public final class UserPrefStore {
    private UserPrefStore() {
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = ShareStorageFacade.userPrefs();
        if (sp == null || key == null) {
            return defaultValue;
        }
        Object value = sp.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
