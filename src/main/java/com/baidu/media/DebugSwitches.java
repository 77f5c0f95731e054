/*
 * Every read and write first resolves a SharedPreferences file through prefs, which needs the
 * Application from AppContextHolder2 and throws before it is set. The String-key methods all use
 * the default namespace, while the StoreKey methods use the key's namespace and the name from
 * nameOf. Reads check contains first and then coerce whatever type is stored, so a value written
 * through one typed setter still reads through another. Writes use apply, so later reads in the
 * same process see them at once while the disk write happens in the background.
 */
package com.baidu.media;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.Set;

/**
 * App-wide persistent switches and values. Plain String keys live in one shared file; a {@link StoreKey}
 * lives in the file of its namespace under {@link StoreKey#getKey()} (plus the uid for user keys) and
 * falls back to its default value while absent. Objects are kept as JSON text.
 * The many short names (setSwitch, isSwitchOn, readString, ...) are the names the callers use for the same reads
 * and writes.
 */
public final class DebugSwitches {

    /**
     * Each namespace gets its own file named FILE_PREFIX + "." + namespace; for example, "default"
     * gives "com.baidu.media.DebugSwitches.default".
     */
    private static final String FILE_PREFIX = "com.baidu.media.DebugSwitches";
    private static final String DEFAULT_NAMESPACE = "default";
    private static final String PROGRAM_PATH_PREFIX = "program_path_";
    private static final String SIGNAL_ID_PREFIX = "signal_id_";

    private DebugSwitches() {
    }

    // ---------------------------------------------------------------- storage

    private static SharedPreferences prefs(String namespace) {
        // Fails loudly instead of returning null, so callers never need a null check on the
        // returned preferences.
        Application app = AppContextHolder2.getApplication();
        if (app == null) {
            throw new IllegalStateException("DebugSwitches used before the application was set");
        }
        // A StoreKey with a null or empty namespace lands in the same file as the plain String
        // keys.
        if (namespace == null || namespace.length() == 0) {
            namespace = DEFAULT_NAMESPACE;
        }
        return app.getSharedPreferences(FILE_PREFIX + "." + namespace, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(StoreKey key) {
        return prefs(key.getNameSpace());
    }

    private static String nameOf(StoreKey key) {
        // The uid's text is appended with no separator; for example, key "k" with uid 42 is stored
        // as "k42", and a read under another uid sees nothing.
        return key.isUser() ? key.getKey() + AppContextHolder2.getUid() : key.getKey();
    }

    private static boolean readBoolean(SharedPreferences p, String name, boolean def) {
        // Absent keys return def without touching the typed getter.
        if (!p.contains(name)) {
            return def;
        }
        try {
            return p.getBoolean(name, def);
        } catch (ClassCastException e) {
            // Reached when the stored value is not a Boolean, for example text written by
            // putString. "true" in any case gives true, and any other text gives false.
            return Boolean.parseBoolean(String.valueOf(p.getAll().get(name)));
        }
    }

    private static long readLong(SharedPreferences p, String name, long def) {
        if (!p.contains(name)) {
            return def;
        }
        Object value = p.getAll().get(name);
        // Number covers both Integer written by putInt or setInt and Long written by putLong, so
        // the int and long readers share values.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // Text such as "12" gives 12; text like "abc" or "1.5" falls back to def.
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String readString(SharedPreferences p, String name, String def) {
        if (!p.contains(name)) {
            return def;
        }
        Object value = p.getAll().get(name);
        // Any stored type comes back as its text; for example, a Boolean true reads as "true".
        return value == null ? def : String.valueOf(value);
    }

    private static <T> T readObject(SharedPreferences p, String name, Class<T> cls, T def) {
        // A null default is used so that an absent key can be told apart and answered with def.
        String json = readString(p, name, null);
        if (json == null) {
            return def;
        }
        // Text that Gson cannot parse as cls makes Gson throw instead of returning def.
        return GsonHolder.getGson().fromJson(json, cls);
    }

    private static void writeObject(SharedPreferences p, String name, Object value) {
        if (value == null) {
            // Removing instead of storing "null" makes later reads return the default again.
            p.edit().remove(name).apply();
        } else {
            p.edit().putString(name, GsonHolder.getGson().toJson(value)).apply();
        }
    }

    private static long defaultLong(StoreKey key) {
        Object def = key.getDefaultValue();
        // A default that is null or not a Number reads as 0.
        return def instanceof Number ? ((Number) def).longValue() : 0L;
    }

    private static int defaultInt(StoreKey key) {
        Object def = key.getDefaultValue();
        // A Number default is narrowed with intValue.
        return def instanceof Number ? ((Number) def).intValue() : 0;
    }

    private static boolean defaultBoolean(StoreKey key) {
        Object def = key.getDefaultValue();
        // Only a Boolean true default gives true; null or any other type gives false.
        return def instanceof Boolean && (Boolean) def;
    }

    private static String defaultString(StoreKey key) {
        Object def = key.getDefaultValue();
        // A non-String default gives null.
        return def instanceof String ? (String) def : null;
    }

    // ---------------------------------------------------------------- String keys

    public static boolean getBoolean(String key) {
        // An absent key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return readBoolean(prefs(DEFAULT_NAMESPACE), key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs(DEFAULT_NAMESPACE).edit().putBoolean(key, value).apply();
    }

    /**
     * This alias and the ones that follow all go through getBoolean or putBoolean, so they share
     * one stored value per key.
     */
    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean getBool(String key) {
        return getBoolean(key);
    }

    public static void setBool(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean getFlag(String key) {
        return getBoolean(key);
    }

    public static void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean isSwitchOn(String key) {
        return getBoolean(key);
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public static void setSwitch(String key, boolean on) {
        putBoolean(key, on);
    }

    public static int getInt(String key) {
        // The stored long is cast down; for example, a stored 4294967297 reads as 1.
        return (int) readLong(prefs(DEFAULT_NAMESPACE), key, 0L);
    }

    public static void putInt(String key, int value) {
        // Stored as an Integer; getLong still reads it through the Number branch of readLong.
        prefs(DEFAULT_NAMESPACE).edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return readLong(prefs(DEFAULT_NAMESPACE), key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs(DEFAULT_NAMESPACE).edit().putLong(key, value).apply();
    }

    /** Returns null while nothing is stored under key. */
    public static String getString(String key) {
        return readString(prefs(DEFAULT_NAMESPACE), key, null);
    }

    /** A null value removes the key. */
    public static void putString(String key, String value) {
        if (value == null) {
            // Removing keeps getString returning null for this key rather than leaving an empty
            // entry.
            remove(key);
        } else {
            prefs(DEFAULT_NAMESPACE).edit().putString(key, value).apply();
        }
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void set(String key, String value) {
        putString(key, value);
    }

    public static String readString(String key) {
        return getString(key);
    }

    public static void writeString(String key, String value) {
        putString(key, value);
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static void remove(String key) {
        prefs(DEFAULT_NAMESPACE).edit().remove(key).apply();
    }

    /** The program path saved for an id by {@link #saveProgramPath}, or null. */
    public static String getProgramPath(String id) {
        // The id is appended to the prefix; for example, id "7" is stored as "program_path_7" in
        // the default file.
        return getString(PROGRAM_PATH_PREFIX + id);
    }

    public static void saveProgramPath(String id, String path) {
        putString(PROGRAM_PATH_PREFIX + id, path);
    }

    /** The last signal id saved under key, 0 when none. */
    public static long getSignalId(String key) {
        // Reads 0 when nothing is saved, through getLong's default.
        return getLong(SIGNAL_ID_PREFIX + key);
    }

    public static void setSignalId(String key, long signalId) {
        putLong(SIGNAL_ID_PREFIX + key, signalId);
    }

    /** True when the app was built debuggable. */
    public static boolean isDebug() {
        Application app = AppContextHolder2.getApplication();
        // Unlike prefs, a missing application gives false instead of throwing.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // ---------------------------------------------------------------- StoreKey keys

    /** True when a value for key is stored here; such a value wins over any older store. */
    public static boolean isDebugOverridden(StoreKey key) {
        // For user keys this checks the uid-qualified name, so it is true only for the current
        // uid.
        return prefs(key).contains(nameOf(key));
    }

    public static int getInt(StoreKey key) {
        // The int default is widened for readLong, and the result is cast back to int.
        return (int) readLong(prefs(key), nameOf(key), defaultInt(key));
    }

    public static void setInt(StoreKey key, int value) {
        prefs(key).edit().putInt(nameOf(key), value).apply();
    }

    public static void setValue(StoreKey key, int value) {
        setInt(key, value);
    }

    public static long getLong(StoreKey key) {
        return readLong(prefs(key), nameOf(key), defaultLong(key));
    }

    public static void putLong(StoreKey key, long value) {
        prefs(key).edit().putLong(nameOf(key), value).apply();
    }

    public static String getString(StoreKey key) {
        return readString(prefs(key), nameOf(key), defaultString(key));
    }

    public static void putString(StoreKey key, String value) {
        if (value == null) {
            // After removal, getString returns the key's default again.
            prefs(key).edit().remove(nameOf(key)).apply();
        } else {
            prefs(key).edit().putString(nameOf(key), value).apply();
        }
    }

    /** The stored JSON parsed as cls, or the key's default while absent. */
    @SuppressWarnings("unchecked")
    public static <T> T get(StoreKey key, Class<T> cls) {
        // The default is returned as it is, without being checked against cls.
        return readObject(prefs(key), nameOf(key), cls, (T) key.getDefaultValue());
    }

    public static <T> T getValue(StoreKey key, Class<T> cls) {
        return get(key, cls);
    }

    /** Stores value as JSON; null removes the key. */
    public static void put(StoreKey key, Object value) {
        writeObject(prefs(key), nameOf(key), value);
    }

    public static void setObject(StoreKey key, Object value) {
        put(key, value);
    }

    public static void save(StoreKey key, Object value) {
        put(key, value);
    }

    public static boolean debugGetBoolean(StoreKey key) {
        // Unlike the other debug accessors, this one reads booleans directly; the remaining debug
        // methods delegate to the typed StoreKey methods.
        return readBoolean(prefs(key), nameOf(key), defaultBoolean(key));
    }

    public static void debugPutBoolean(StoreKey key, boolean value) {
        prefs(key).edit().putBoolean(nameOf(key), value).apply();
    }

    public static int debugGetInt(StoreKey key) {
        return getInt(key);
    }

    public static void debugPutInt(StoreKey key, int value) {
        setInt(key, value);
    }

    public static long debugGetLong(StoreKey key) {
        return getLong(key);
    }

    public static void debugPutLong(StoreKey key, long value) {
        putLong(key, value);
    }

    public static String debugGetString(StoreKey key) {
        return getString(key);
    }

    public static void debugPutString(StoreKey key, String value) {
        putString(key, value);
    }

    public static void debugPutStringSet(StoreKey key, Set<String> value) {
        // The set is stored as JSON text through put, not with putStringSet, so it is read back
        // through get or debugGetObject.
        put(key, value);
    }

    public static <T> T debugGetObject(StoreKey key, Class<T> cls) {
        return get(key, cls);
    }

    public static void debugPutObject(StoreKey key, Object value) {
        put(key, value);
    }
}
