package com.baidu.media;

import android.content.Context;

import java.util.Set;

/**
 * Typed access to a SharedPrefs key: reads and writes pick the SharedPrefs getter/putter from the
 * requested class (get) or the value's class (set). Keys name their namespace and default value
 * through SharedPrefs.KeyWithDefault.
 */
public final class PreferenceAccess {

    private PreferenceAccess() {
    }

    /** The stored value of key as cls (Boolean, Integer, Long, Float, String or Set), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Enum<T>> Object get(T key, Context context, Class cls) {
        if (cls == Boolean.class || cls == boolean.class) {
            return SharedPrefs.getBoolean(context, key);
        } else if (cls == Integer.class || cls == int.class) {
            return SharedPrefs.getInt(context, key);
        } else if (cls == Long.class || cls == long.class) {
            return SharedPrefs.getLong(context, key);
        } else if (cls == Float.class || cls == float.class) {
            return SharedPrefs.getFloat(context, key);
        } else if (cls == String.class) {
            return SharedPrefs.getString(context, key);
        } else if (cls != null && Set.class.isAssignableFrom(cls)) {
            return SharedPrefs.getStringSet(context, key);
        }
        return null;
    }

    /** Stores value under key with the putter of its class; other types are rejected. */
    @SuppressWarnings("unchecked")
    public static <T extends Enum<T>> void set(T key, Context context, Object value) {
        if (value instanceof Boolean) {
            SharedPrefs.putBoolean(context, key, (Boolean) value);
        } else if (value instanceof Integer) {
            SharedPrefs.putInt(context, key, (Integer) value);
        } else if (value instanceof Long) {
            SharedPrefs.putLong(context, key, (Long) value);
        } else if (value instanceof Float) {
            SharedPrefs.putFloat(context, key, (Float) value);
        } else if (value instanceof String) {
            SharedPrefs.putString(context, key, (String) value);
        } else if (value instanceof Set) {
            SharedPrefs.putStringSet(context, key, (Set<String>) value);
        } else {
            throw new IllegalArgumentException("Unsupported preference value: " + value);
        }
    }
}
