/*
 * Provides typed get and put access to values keyed by enum constants that implement
 * DefaultValueInterface. Every put and set method passes straight to DebugSwitches. Each getter
 * first returns the DebugSwitches value when that key is overridden. Otherwise it looks in a
 * SharedPreferences file chosen by the key's namespace. When the key is found there, the value is
 * written back through the matching put path and then removed from the file, so the file copy is
 * read at most once. When the key is missing, the getter falls back to the key's default value, or
 * to a type default if there is none.
 */
package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

import com.baidu.media.DebugSwitches;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.GsonHolder;
import com.baidu.media.StoreKey;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * SharedPreferences工具类
 */
public class LivePreferenceUtils {

    /**
     * Holds one SharedPreferences per namespace. It is filled and read only under the class lock
     * in getPreferences, because ArrayMap is not thread-safe.
     */
    private static ArrayMap<String, SharedPreferences> preferencesCache = new ArrayMap<>();

    public interface DefaultValueInterface extends StoreKey {
        @Override
        String getKey();
        @Override
        String getNameSpace();
        @Override
        Object getDefaultValue();
        @Override
        boolean isUser();
    }

    public static <T extends DefaultValueInterface> String getPreferenceKey(T key) {
        // The key must be an enum constant, or this cast throws ClassCastException. A constant
        // named FOO is stored under the preference key "FOO".
        return ((Enum) key).name();
    }

    public static synchronized <T extends DefaultValueInterface> void putInt(T key, final int value) {
        DebugSwitches.debugPutInt(key, value);
    }

    public static <T extends DefaultValueInterface> boolean getBoolean(T key) {
        if (DebugSwitches.isDebugOverridden(key)) {
            return DebugSwitches.debugGetBoolean(key);
        }
        boolean result = false;
        SharedPreferences preferences = getPreferences(key);
        String k = getPreferenceKey(key);
        // contains is checked first so that a stored false is told apart from an absent key, which
        // falls back to the default.
        if (preferences.contains(k)) {
            result = preferences.getBoolean(k, false);
            // The found value is moved out of the file: it is written through putBoolean, then
            // deleted, so the next read no longer finds it in this file.
            putBoolean(key, result);
            remove(key);
        } else {
            Object defaultValue = key.getDefaultValue();
            if (defaultValue != null) {
                // The default must be a Boolean; any other type throws ClassCastException here.
                result = (boolean) defaultValue;
            }
        }
        return result;
    }

    public static synchronized <T extends DefaultValueInterface> void putLong(T key, final long value) {
        DebugSwitches.debugPutLong(key, value);
    }

    public static <T extends DefaultValueInterface> Long getLong(T key) {
        if (DebugSwitches.isDebugOverridden(key)) {
            return DebugSwitches.debugGetLong(key);
        }
        Long result = 0l;
        SharedPreferences preferences = getPreferences(key);
        String k = getPreferenceKey(key);
        if (preferences.contains(k)) {
            result = preferences.getLong(k, 0l);
            // Calling debugPutLong directly has the same effect as calling putLong.
            DebugSwitches.debugPutLong(key, result);
            remove(key);
        } else {
            Object defaultValue = key.getDefaultValue();
            if (defaultValue != null) {
                // The default must be a Long. An Integer default such as 5 throws
                // ClassCastException, because Java does not widen a boxed Integer to Long.
                result = (Long) defaultValue;
            }
        }
        return result;
    }

    public static <T extends DefaultValueInterface> Set<String> getStringSet(T key) {
        if (DebugSwitches.isDebugOverridden(key)) {
            // The raw Set.class means the element type is not checked.
            return DebugSwitches.debugGetObject(key, Set.class);
        }
        Set<String> result = null;
        SharedPreferences preferences = getPreferences(key);
        String k = getPreferenceKey(key);
        if (preferences.contains(k)) {
            result = preferences.getStringSet(k, null);
            putStringSet(key, result);
            remove(key);
        } else {
            Object defaultValue = key.getDefaultValue();
            if (defaultValue != null) {
                result = (Set<String>) defaultValue;
            } else {
                // With no default, the result is an empty LinkedHashSet, so this path never
                // returns null.
                result = new LinkedHashSet<String>();
            }
        }
        return result;
    }

    public static <T extends DefaultValueInterface> int getInt(T key) {
        if (DebugSwitches.isDebugOverridden(key)) {
            return DebugSwitches.debugGetInt(key);
        }
        int result = 0;
        SharedPreferences preferences = getPreferences(key);
        String k = getPreferenceKey(key);
        if (preferences.contains(k)) {
            result = preferences.getInt(k, 0);
            putInt(key, result);
            remove(key);
        } else {
            Object defaultValue = key.getDefaultValue();
            if (defaultValue != null) {
                // The default must be an Integer for this unboxing cast to succeed.
                result = (int) defaultValue;
            }
        }
        return result;
    }

    public static <T extends DefaultValueInterface> SharedPreferences getPreferences(T key) {
        SharedPreferences preferences = null;
        String nameSpace = key.getNameSpace();
        // Looked up and filled under one lock, so that two threads missing the cache at once open
        // and cache the file only once.
        synchronized (LivePreferenceUtils.class) {
            preferences = preferencesCache.get(nameSpace);
            if (preferences == null) {
                // All keys with the same namespace share this one file, whose name is the fixed
                // prefix followed by the namespace.
                preferences = BaseAppManager.getApplication().getSharedPreferences("com.baidu.homework.LivePreference." + key.getNameSpace(), Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
                preferencesCache.put(nameSpace, preferences);
            }
        }
        return preferences;
    }

    public static <T extends DefaultValueInterface> String getString(T key) {
        if (DebugSwitches.isDebugOverridden(key)) {
            return DebugSwitches.debugGetString(key);
        }
        String result = null;
        SharedPreferences preferences = getPreferences(key);
        String k = getPreferenceKey(key);
        if (preferences.contains(k)) {
            // Because contains returned true, this null fallback is only used if the stored entry
            // is not a string.
            result = preferences.getString(k, null);
            putString(key, result);
            remove(key);
        } else {
            Object defaultValue = key.getDefaultValue();
            if (defaultValue != null) {
                result = (String) defaultValue;
            }
        }
        return result;
    }

    public static <E, T extends DefaultValueInterface> E getObject(T key, Class<E> cls) {
        if (DebugSwitches.isDebugOverridden(key)) {
            return DebugSwitches.debugGetObject(key, cls);
        }
        E result = null;
        SharedPreferences preferences = getPreferences(key);
        String k = getPreferenceKey(key);
        if (preferences.contains(k)) {
            String content = preferences.getString(k, null);
            // The stored text is parsed as JSON into cls. putObject receives the parsed object,
            // not the raw string.
            result = GsonHolder.getGson().fromJson(content, cls);
            putObject(key, result);
            remove(key);
        } else {
            // The cast is unchecked, so a default of the wrong type fails only where the caller
            // uses the result.
            result = (E) key.getDefaultValue();
        }
        return result;
    }

    public static <T extends DefaultValueInterface> void putStringSet(T key, Set<String> value) {
        DebugSwitches.debugPutStringSet(key, value);
    }

    public static <T extends DefaultValueInterface> void putBoolean(T key, final boolean value) {
        DebugSwitches.debugPutBoolean(key, value);
    }

    public static synchronized <T extends DefaultValueInterface> void putString(T key, final String value) {
        DebugSwitches.debugPutString(key, value);
    }

    public static <T extends DefaultValueInterface> void remove(T key) {
        SharedPreferences preferences = getPreferences(key);
        String k = getPreferenceKey(key);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(k);
        // apply writes to disk asynchronously, but the in-memory removal is immediate, so contains
        // returns false right after this call.
        editor.apply();
    }

    public static <T extends DefaultValueInterface> void putObject(T key, Object value) {
        DebugSwitches.debugPutObject(key, value);
    }

    // Aliases under the names some callers use: set* are the put* writes; put writes a string
    // as a string and any other value as an object.
    public static <T extends DefaultValueInterface> void setBoolean(T key, boolean value) {
        putBoolean(key, value);
    }

    public static <T extends DefaultValueInterface> void setInt(T key, int value) {
        putInt(key, value);
    }

    public static <T extends DefaultValueInterface> void setString(T key, String value) {
        putString(key, value);
    }

    public static <T extends DefaultValueInterface> void setObject(T key, Object value) {
        putObject(key, value);
    }

    /**
     * The overload is chosen by the argument's static type, so an Object variable that holds a
     * string goes to put(T, Object) and is stored through putObject.
     */
    public static <T extends DefaultValueInterface> void put(T key, String value) {
        putString(key, value);
    }

    public static <T extends DefaultValueInterface> void put(T key, Object value) {
        putObject(key, value);
    }
}
