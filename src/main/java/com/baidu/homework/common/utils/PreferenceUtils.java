package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.BaseAppManager;
import com.google.gson.Gson;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * SharedPreferences access by enum key. A key is an enum constant that implements
 * DefaultValueInterface: its namespace picks the file ("com.baidu.homework.Preference." +
 * namespace), its constant name is the entry name, and its default value is returned while the
 * entry is absent. put* and set* are the same writes; objects are stored as JSON.
 */
public class PreferenceUtils {
    private static final String FILE_PREFIX = "com.baidu.homework.Preference.";
    private static final Gson GSON = new Gson();

    /** Names the preference file a key belongs to. */
    public interface INameSpace {
        String getNameSpace();
    }

    /** A preference key that can read and write its own value. */
    public interface IPreferenceInterface extends INameSpace {
        Object get();

        Object get(Class cls);

        void set(Object value);
    }

    /** A preference key with the value returned while nothing is stored. */
    public interface DefaultValueInterface extends IPreferenceInterface {
        Object getDefaultValue();
    }

    public PreferenceUtils() {
    }

    /** The preference file of the given name (without the common prefix). */
    public static SharedPreferences fetchPreference(String name) {
        return BaseAppManager.getApplication().getSharedPreferences(FILE_PREFIX + name, Context.MODE_PRIVATE);
    }

    protected static SharedPreferences getPreference(Enum<?> key) {
        return fetchPreference(((INameSpace) key).getNameSpace());
    }

    /** Entry name of a key: the enum constant's name. */
    protected static String getStorageKey(Enum<?> key) {
        return key.name();
    }

    private static Object defaultOf(Enum<?> key) {
        return key instanceof DefaultValueInterface ? ((DefaultValueInterface) key).getDefaultValue() : null;
    }

    public static <T extends Enum<T>> boolean hasKey(T key) {
        return getPreference(key).contains(getStorageKey(key));
    }

    /** Removes the stored value, so reads give the key's default again. */
    public static synchronized <T extends Enum<T>> void restoreToDefault(T key) {
        getPreference(key).edit().remove(getStorageKey(key)).apply();
    }

    public static <T extends Enum<T>> boolean getBoolean(T key) {
        SharedPreferences sp = getPreference(key);
        String k = getStorageKey(key);
        if (sp.contains(k)) {
            return sp.getBoolean(k, false);
        }
        Object def = defaultOf(key);
        return def instanceof Boolean && (Boolean) def;
    }

    public static synchronized <T extends Enum<T>> void setBoolean(T key, boolean value) {
        getPreference(key).edit().putBoolean(getStorageKey(key), value).apply();
    }

    public static <T extends Enum<T>> void putBoolean(T key, boolean value) {
        setBoolean(key, value);
    }

    public static <T extends Enum<T>> int getInt(T key) {
        SharedPreferences sp = getPreference(key);
        String k = getStorageKey(key);
        if (sp.contains(k)) {
            return sp.getInt(k, 0);
        }
        Object def = defaultOf(key);
        return def instanceof Number ? ((Number) def).intValue() : 0;
    }

    public static synchronized <T extends Enum<T>> void setInt(T key, int value) {
        getPreference(key).edit().putInt(getStorageKey(key), value).apply();
    }

    public static <T extends Enum<T>> void putInt(T key, int value) {
        setInt(key, value);
    }

    public static <T extends Enum<T>> long getLong(T key) {
        SharedPreferences sp = getPreference(key);
        String k = getStorageKey(key);
        if (sp.contains(k)) {
            return sp.getLong(k, 0L);
        }
        Object def = defaultOf(key);
        return def instanceof Number ? ((Number) def).longValue() : 0L;
    }

    public static synchronized <T extends Enum<T>> void setLong(T key, long value) {
        getPreference(key).edit().putLong(getStorageKey(key), value).apply();
    }

    public static <T extends Enum<T>> void putLong(T key, long value) {
        setLong(key, value);
    }

    public static <T extends Enum<T>> float getFloat(T key) {
        SharedPreferences sp = getPreference(key);
        String k = getStorageKey(key);
        if (sp.contains(k)) {
            return sp.getFloat(k, 0f);
        }
        Object def = defaultOf(key);
        return def instanceof Number ? ((Number) def).floatValue() : 0f;
    }

    public static synchronized <T extends Enum<T>> void setFloat(T key, float value) {
        getPreference(key).edit().putFloat(getStorageKey(key), value).apply();
    }

    public static <T extends Enum<T>> String getString(T key) {
        SharedPreferences sp = getPreference(key);
        String k = getStorageKey(key);
        if (sp.contains(k)) {
            return sp.getString(k, null);
        }
        Object def = defaultOf(key);
        return def instanceof String ? (String) def : null;
    }

    public static synchronized <T extends Enum<T>> void setString(T key, String value) {
        getPreference(key).edit().putString(getStorageKey(key), value).apply();
    }

    public static <T extends Enum<T>> void putString(T key, String value) {
        setString(key, value);
    }

    /** The stored set, the default set, or a new empty set; never null. */
    @SuppressWarnings("unchecked")
    public static <T extends Enum<T>> Set<String> getStringSet(T key) {
        SharedPreferences sp = getPreference(key);
        String k = getStorageKey(key);
        if (sp.contains(k)) {
            Set<String> stored = sp.getStringSet(k, null);
            // A copy, since the set SharedPreferences returns must not be modified.
            return stored == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(stored);
        }
        Object def = defaultOf(key);
        return def instanceof Set ? (Set<String>) def : new LinkedHashSet<String>();
    }

    public static synchronized <T extends Enum<T>> void setStringSet(T key, Set<String> value) {
        getPreference(key).edit().putStringSet(getStorageKey(key), value).apply();
    }

    public static <T extends Enum<T>> void putStringSet(T key, Set<String> value) {
        setStringSet(key, value);
    }

    /**
     * The stored JSON parsed into clazz; the default value when nothing is stored or the JSON does
     * not parse into clazz.
     */
    @SuppressWarnings("unchecked")
    public static <E, T extends Enum<T>> E getObject(T key, Class<E> clazz) {
        SharedPreferences sp = getPreference(key);
        String json = sp.getString(getStorageKey(key), null);
        if (json != null) {
            try {
                E value = GSON.fromJson(json, clazz);
                if (value != null) {
                    return value;
                }
            } catch (RuntimeException e) {
                // Stored data of an older shape: fall back to the default.
            }
        }
        Object def = defaultOf(key);
        return clazz.isInstance(def) ? (E) def : null;
    }

    /** Stores the object as JSON; null removes the entry. */
    public static synchronized <T extends Enum<T>> void setObject(T key, Object value) {
        SharedPreferences.Editor editor = getPreference(key).edit();
        if (value == null) {
            editor.remove(getStorageKey(key));
        } else {
            editor.putString(getStorageKey(key), GSON.toJson(value));
        }
        editor.apply();
    }

    public static <T extends Enum<T>> void putObject(T key, Object value) {
        setObject(key, value);
    }
}
