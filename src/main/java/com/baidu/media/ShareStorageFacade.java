package com.baidu.media;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value storage of the iot modules. Plain keys go to the shared store, "InFile" values to a
 * named store of their own (the API cache files), and putObject/removeKey to the store bound to
 * the signed-in user, which UserPrefStore reads. initialize(application) must run first; before
 * that reads give their defaults and writes are dropped.
 */
public final class ShareStorageFacade {
    private static final String SHARED_FILE = "share_storage";
    private static final String USER_FILE_PREFIX = "share_storage_user_";

    private static volatile Application application;

    private ShareStorageFacade() {
    }

    public static void initialize(Application app) {
        application = app;
    }

    static SharedPreferences prefs(String file) {
        Application app = application;
        if (app == null) {
            app = AppContextHolder2.getApplication();
        }
        return app == null ? null : app.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static SharedPreferences userPrefs() {
        return prefs(USER_FILE_PREFIX + AppContextHolder2.getUid());
    }

    // ------------------------------------------------------------ shared store

    public static void put(String key, String value) {
        SharedPreferences sp = prefs(SHARED_FILE);
        if (sp != null && key != null) {
            sp.edit().putString(key, value == null ? "" : value).apply();
        }
    }

    /** The stored string, or "" when absent. */
    public static String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        SharedPreferences sp = prefs(SHARED_FILE);
        if (sp == null || key == null) {
            return defaultValue;
        }
        try {
            return sp.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** Reads a boolean; a stored "true"/"false" string (hybrid pages store strings) also counts. */
    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        SharedPreferences sp = prefs(SHARED_FILE);
        if (sp == null || key == null || !sp.contains(key)) {
            return defaultValue;
        }
        Object value = sp.getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
                return false;
            }
        }
        return defaultValue;
    }

    /** Reads a long; a stored numeric string also counts. */
    public static long getLong(String key, long defaultValue) {
        SharedPreferences sp = prefs(SHARED_FILE);
        if (sp == null || key == null) {
            return defaultValue;
        }
        return toLong(sp.getAll().get(key), defaultValue);
    }

    public static void remove(String key) {
        SharedPreferences sp = prefs(SHARED_FILE);
        if (sp != null && key != null) {
            sp.edit().remove(key).apply();
        }
    }

    // ------------------------------------------------------------ named files

    public static void putInFile(String file, String key, String value) {
        SharedPreferences sp = prefs(file);
        if (sp != null && key != null) {
            sp.edit().putString(key, value == null ? "" : value).apply();
        }
    }

    public static void putInFile(String file, String key, long value) {
        SharedPreferences sp = prefs(file);
        if (sp != null && key != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    /** The string stored in the file, or "" when absent. */
    public static String getStringInFile(String file, String key) {
        SharedPreferences sp = prefs(file);
        if (sp == null || key == null) {
            return "";
        }
        Object value = sp.getAll().get(key);
        return value instanceof String ? (String) value : "";
    }

    /** The long stored in the file, or 0 when absent. */
    public static long getLongInFile(String file, String key) {
        SharedPreferences sp = prefs(file);
        if (sp == null || key == null) {
            return 0L;
        }
        return toLong(sp.getAll().get(key), 0L);
    }

    // ------------------------------------------------------------ user-bound store

    public static void putObject(String key, String value) {
        SharedPreferences sp = userPrefs();
        if (sp != null && key != null) {
            sp.edit().putString(key, value == null ? "" : value).apply();
        }
    }

    public static void removeKey(String key) {
        SharedPreferences sp = userPrefs();
        if (sp != null && key != null) {
            sp.edit().remove(key).apply();
        }
    }

    private static long toLong(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
