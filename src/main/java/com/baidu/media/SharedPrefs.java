package com.baidu.media;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads and writes preferences keyed by enum constants. Each key names its namespace, which selects
 * the preferences file, and may supply a default value through {@link KeyWithDefault}.
 */
public class SharedPrefs
{
    /**
     * Each method first hands its arguments to PatchProxy; when the result reports isSupported,
     * that value is returned and the body below does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preferences cached by namespace.
     */
    private static ArrayMap<String, SharedPreferences> namespaceCache = new ArrayMap<>();

    /**
     * A key that knows the namespace it belongs to.
     */
    public interface NameSpaced
    {
        /**
         * @return Non empty namespace name.
         */
        @NonNull
        String getNameSpace();
    }

    /**
     * A key that can supply a default value. Keys read with a default must implement it,
     * otherwise the cast fails.
     */
    public interface KeyWithDefault extends NameSpaced
    {
        /**
        * Return the default value.
        *
        * @return The default value matching the read type, or null.
        */
        Object getDefaultValue();
    }

    /**
     * Returns the preference name of the key.
     *
     * @param key The Key enumeration.
     * @return String key.
     */
    public static <T extends Enum<T>> String keyOf(T key)
    {
        // The stored name is the enum constant's name, so renaming a constant leaves its old value
        // unread.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22902,
                new Class[]{Enum.class}, String.class);
        if (result.isSupported)
        {
            return (String) result.result;
        }
        return key.name();
    }

    /**
     * Save the Boolean value corresponding to the Key object.
     *
     * @param context Context.
     * @param key     Key.
     * @param value   Boolean value.
     */
    public static <T extends Enum<T>> void putBoolean(Context context, T key, boolean value)
    {
        // The boolean reaches the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 22913, new Class[]{Context.class, Enum.class, boolean.class},
                void.class).isSupported)
        {
            return;
        }
        // The key must implement NameSpaced or this cast throws ClassCastException; apply updates
        // memory now and writes to disk later.
        SharedPreferences.Editor editor = getPreferences(context, (NameSpaced) key).edit();
        editor.putBoolean(keyOf(key), value);
        editor.apply();
    }

    /**
     * Get the Boolean value corresponding to the Key, or the key's default value if none is stored.
     *
     * @param context Context.
     * @param key     Key.
     * @return Boolean value.
     */
    public static <T extends Enum<T>> boolean getBoolean(Context context, T key)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 22912,
                new Class[]{Context.class, Enum.class}, boolean.class);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }

        SharedPreferences preferences = getPreferences(context, (NameSpaced) key);
        String name = keyOf(key);
        boolean value;
        // A stored value always wins, even one equal to the fallback; the default is consulted
        // only when the name is absent.
        if (preferences.contains(name))
        {
            // If the name holds a value of another type, SharedPreferences throws
            // ClassCastException.
            value = preferences.getBoolean(name, false);
        }
        else
        {
            // Every getter casts the key to KeyWithDefault when nothing is stored, and a default
            // of the wrong type throws ClassCastException.
            Object defaultValue = ((KeyWithDefault) key).getDefaultValue();
            value = false;
            if (defaultValue != null)
            {
                value = (Boolean) defaultValue;
            }
        }

        return value;
    }

    /**
     * Save the Float value corresponding to the key object.
     *
     * @param context Context.
     * @param key     Key.
     * @param value   Float value.
     */
    public static <T extends Enum<T>> void putFloat(Context context, T key, float value)
    {
        if (PatchProxy.proxy(new Object[]{context, key, new Float(value)}, null, changeQuickRedirect, true, 22915,
                new Class[]{Context.class, Enum.class, float.class}, void.class).isSupported)
        {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context, (NameSpaced) key).edit();
        editor.putFloat(keyOf(key), value);
        editor.apply();
    }

    /**
     * Get the Float value corresponding to the Key, or the key's default value if none is stored.
     *
     * @param context Context.
     * @param key     Key.
     * @return Float value.
     */
    public static <T extends Enum<T>> float getFloat(Context context, T key)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 22914,
                new Class[]{Context.class, Enum.class}, float.class);
        if (result.isSupported)
        {
            return (Float) result.result;
        }

        SharedPreferences preferences = getPreferences(context, (NameSpaced) key);
        String name = keyOf(key);
        float value;
        if (preferences.contains(name))
        {
            value = preferences.getFloat(name, 0.0F);
        }
        else
        {
            Object defaultValue = ((KeyWithDefault) key).getDefaultValue();
            value = 0.0F;
            if (defaultValue != null)
            {
                value = (Float) defaultValue;
            }
        }

        return value;
    }

    /**
     * Save the int value corresponding to the key object.
     *
     * @param context Context.
     * @param key     Key.
     * @param value   Int value.
     */
    public static synchronized <T extends Enum<T>> void putInt(Context context, T key, int value)
    {
        // Holds the SharedPrefs class lock, the same monitor getPreferences takes; Java monitors
        // are reentrant, so the nested lock succeeds.
        if (PatchProxy.proxy(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, 22909,
                new Class[]{Context.class, Enum.class, int.class}, void.class).isSupported)
        {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context, (NameSpaced) key).edit();
        editor.putInt(keyOf(key), value);
        editor.apply();
    }

    /**
     * Get the int value corresponding to the key, or the key's default value if none is stored.
     *
     * @param context Context.
     * @param key     Key.
     * @return Int value.
     */
    public static <T extends Enum<T>> int getInt(Context context, T key)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 22908,
                new Class[]{Context.class, Enum.class}, int.class);
        if (result.isSupported)
        {
            return (Integer) result.result;
        }

        SharedPreferences preferences = getPreferences(context, (NameSpaced) key);
        String name = keyOf(key);
        int value;
        if (preferences.contains(name))
        {
            // Unlike the other getters, the int fallback is -1 rather than 0.
            value = preferences.getInt(name, -1);
        }
        else
        {
            Object defaultValue = ((KeyWithDefault) key).getDefaultValue();
            value = -1;
            if (defaultValue != null)
            {
                value = (Integer) defaultValue;
            }
        }

        return value;
    }

    /**
     * Save the long value corresponding to the key object.
     *
     * @param context Context.
     * @param key     Key.
     * @param value   Long value.
     */
    public static synchronized <T extends Enum<T>> void putLong(Context context, T key, long value)
    {
        if (PatchProxy.proxy(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, 22907,
                new Class[]{Context.class, Enum.class, long.class}, void.class).isSupported)
        {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context, (NameSpaced) key).edit();
        editor.putLong(keyOf(key), value);
        editor.apply();
    }

    /**
     * Get the long value corresponding to the key, or the key's default value if none is stored.
     *
     * @param context Context.
     * @param key     Key.
     * @return Long value.
     */
    public static <T extends Enum<T>> Long getLong(Context context, T key)
    {
        // Without the proxy, the result is never null: the stored value, the default, or 0L.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 22906,
                new Class[]{Context.class, Enum.class}, Long.class);
        if (result.isSupported)
        {
            return (Long) result.result;
        }

        SharedPreferences preferences = getPreferences(context, (NameSpaced) key);
        String name = keyOf(key);
        if (preferences.contains(name))
        {
            return preferences.getLong(name, 0L);
        }
        Object defaultValue = ((KeyWithDefault) key).getDefaultValue();
        if (defaultValue != null)
        {
            return (Long) defaultValue;
        }
        return 0L;
    }

    /**
     * Save the string value corresponding to the key object.
     *
     * @param context Context.
     * @param key     Key.
     * @param value   String value.
     */
    public static synchronized <T extends Enum<T>> void putString(Context context, T key, String value)
    {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 22911,
                new Class[]{Context.class, Enum.class, String.class}, void.class).isSupported)
        {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context, (NameSpaced) key).edit();
        editor.putString(keyOf(key), value);
        editor.apply();
    }

    /**
     * Get the String value corresponding to the Key, or the key's default value if none is stored.
     *
     * @param context Context.
     * @param key     Key.
     * @return String value.
     */
    public static <T extends Enum<T>> String getString(Context context, T key)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 22910,
                new Class[]{Context.class, Enum.class}, String.class);
        if (result.isSupported)
        {
            return (String) result.result;
        }

        SharedPreferences preferences = getPreferences(context, (NameSpaced) key);
        String name = keyOf(key);
        if (preferences.contains(name))
        {
            return preferences.getString(name, null);
        }
        Object defaultValue = ((KeyWithDefault) key).getDefaultValue();
        if (defaultValue != null)
        {
            return (String) defaultValue;
        }
        return null;
    }

    /**
     * Save the set value corresponding to the key object.
     *
     * @param context Context.
     * @param key     Key.
     * @param value   String collection.
     */
    public static <T extends Enum<T>> void putStringSet(Context context, T key, Set<String> value)
    {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 22917,
                new Class[]{Context.class, Enum.class, Set.class}, void.class).isSupported)
        {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context, (NameSpaced) key).edit();
        editor.putStringSet(keyOf(key), value);
        editor.apply();
    }

    /**
     * Get the String Collection value corresponding to the Key, or the key's default value if none is
     * stored, or an empty set if there is no default either.
     *
     * @param context Context.
     * @param key     Key.
     * @return String collection.
     */
    public static <T extends Enum<T>> Set<String> getStringSet(Context context, T key)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 22916,
                new Class[]{Context.class, Enum.class}, Set.class);
        if (result.isSupported)
        {
            return (Set) result.result;
        }

        SharedPreferences preferences = getPreferences(context, (NameSpaced) key);
        String name = keyOf(key);
        if (preferences.contains(name))
        {
            return preferences.getStringSet(name, null);
        }
        Object defaultValue = ((KeyWithDefault) key).getDefaultValue();
        if (defaultValue != null)
        {
            return (Set) defaultValue;
        }
        // Each call returns a fresh empty set when neither a stored value nor a default exists.
        return new LinkedHashSet<>();
    }

    /**
     * Get the preferences instance of the key's namespace, cached per namespace.
     *
     * @param context Context; its application context opens the preferences.
     * @param key     Key naming the namespace.
     * @return Preferences.
     */
    private static <T extends NameSpaced> SharedPreferences getPreferences(Context context, T key)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 22903,
                new Class[]{Context.class, NameSpaced.class}, SharedPreferences.class);
        if (result.isSupported)
        {
            return (SharedPreferences) result.result;
        }

        String nameSpace = key.getNameSpace();
        SharedPreferences preferences;
        // ArrayMap is not thread-safe, so every cache read and write stays under the class lock.
        synchronized (SharedPrefs.class)
        {
            preferences = namespaceCache.get(nameSpace);
            if (preferences == null)
            {
                if (namespaceCache.get(nameSpace) == null)
                {
                    // The application context keeps the cached instance from holding the caller's
                    // context. The file name is this fixed prefix plus the namespace, and the mode
                    // is MODE_PRIVATE. Changing the prefix leaves existing files unread.
                    preferences = context.getApplicationContext()
                            .getSharedPreferences("com.syronix.camel.Preference." + nameSpace, Context.MODE_PRIVATE);
                    namespaceCache.put(nameSpace, preferences);
                }
                else
                {
                    preferences = namespaceCache.get(nameSpace);
                }
            }
        }
        return preferences;
    }

    /**
     * Opens the preferences file of the given namespace.
     *
     * @param context   Context.
     * @param nameSpace Namespace.
     */
    public static void openNamespace(@NonNull Context context, @NonNull String nameSpace)
    {
        // A null context returns without effect. Unlike getPreferences, this uses the given
        // context directly, does not fill the cache and discards the instance.
        if (PatchProxy.proxy(new Object[]{context, nameSpace}, null, changeQuickRedirect, true, 22905,
                new Class[]{Context.class, String.class}, void.class).isSupported || context == null)
        {
            return;
        }
        context.getSharedPreferences("com.syronix.camel.Preference." + nameSpace, Context.MODE_PRIVATE);
    }

    /**
     * Opens the preferences file of the key's namespace, if it has one.
     *
     * @param context Context.
     * @param key     Key naming the namespace.
     */
    public static void remove(@NonNull Context context, @NonNull NameSpaced key)
    {
        if (!PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 22904,
                new Class[]{Context.class, NameSpaced.class}, void.class).isSupported)
        {
            String nameSpace = key.getNameSpace();
            // getNameSpace is declared non-null, but a null is tolerated here and skipped.
            if (nameSpace != null)
            {
                openNamespace(context, nameSpace);
            }
        }
    }
}
