package com.baidu.homework.common.utils;

/**
 * Short facade over PreferenceUtils for enum preference keys: the same files, entries and
 * defaults. set(key, value) stores through the key itself, so the value is written with the
 * setter matching the type of the key's default value.
 */
public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    public static <T extends Enum<T>> boolean getBoolean(T key) {
        return PreferenceUtils.getBoolean(key);
    }

    public static <T extends Enum<T>> void setBoolean(T key, boolean value) {
        PreferenceUtils.setBoolean(key, value);
    }

    public static <T extends Enum<T>> void putBoolean(T key, boolean value) {
        PreferenceUtils.setBoolean(key, value);
    }

    public static <T extends Enum<T>> int getInt(T key) {
        return PreferenceUtils.getInt(key);
    }

    public static <T extends Enum<T>> void putInt(T key, int value) {
        PreferenceUtils.setInt(key, value);
    }

    /** Stores value through the key; the key must be a PreferenceUtils.IPreferenceInterface. */
    public static <T extends Enum<T>> void set(T key, Object value) {
        ((PreferenceUtils.IPreferenceInterface) key).set(value);
    }
}
