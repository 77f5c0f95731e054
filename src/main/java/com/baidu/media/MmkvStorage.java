/*
 * Stores and reads ints, booleans, longs, strings and JSON-encoded objects in MMKV, opening one
 * store per namespace in mode 2, which is MMKV's multi-process mode. MMKV is initialized once when
 * the class loads, under the app's files directory. Two key styles feed the same stores. StoreKey
 * objects carry the namespace, user flag and default value, while the String overloads take them
 * as separate arguments. In both styles, user-scoped keys get the current uid appended. Every
 * method first calls PatchProxy.proxy, and when that result reports isSupported, the method
 * returns its result instead of running its own body.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;

/**
 * 使用MMKV实现的多进程数据共享
 *
 */
public class MmkvStorage implements PreferenceStore, BaseStore {
    /**
     * Passed to every PatchProxy.proxy call in this class, both static and instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards initMmkv. It stays false if initialization throws.
     */
    private static boolean initialized = false;
    /**
     * Fallback store ID. getStore uses it for a null or empty namespace, getDefaultStore opens it,
     * and getName returns it.
     */
    private static String storeName = "InterProcessKV";

    static {
        // Runs once at class load, so MMKV initialization is attempted before any store is opened
        // through this class.
        initMmkv();
    }

    /**
     * When user is true the current uid is appended, so key "score" with uid 12345 becomes
     * "score12345"; otherwise the key is returned unchanged. The uid is read on every call, so a
     * changed uid addresses a different set of entries. The boolean travels to the proxy as byte 1
     * or 0.
     */
    public static String namespacedKey(String key, boolean user) {
        Object[] objArr = new Object[2];
        objArr[0] = key;
        objArr[1] = user ? (byte) 1 : (byte) 0;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 23096, new Class[]{String.class, Boolean.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : user ? key + getUserSuffix() : key;
    }

    /**
     * Opens the fallback store by ID in multi-process mode, regardless of any namespace.
     */
    public static MMKV getDefaultStore() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23063, new Class[0], MMKV.class);
        return proxy.isSupported ? (MMKV) proxy.result : MMKV.mmkvWithID(storeName, 2);
    }

    private static long getUserSuffix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23097, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : AppContextHolder2.getUid();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both map to the fallback store. The store is
     * looked up by ID on each call rather than held in a field here.
     */
    private static MMKV getStore(String storeName2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{storeName2}, null, changeQuickRedirect, true, 23064, new Class[]{String.class}, MMKV.class);
        if (proxy.isSupported) {
            return (MMKV) proxy.result;
        }
        if (TextUtils.isEmpty(storeName2)) {
            storeName2 = storeName;
        }
        return MMKV.mmkvWithID(storeName2, 2);
    }

    /**
     * Applies the same uid-suffix rule as namespacedKey, but takes the user flag and base key from
     * the StoreKey.
     */
    private static String keyFor(StoreKey key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 23095, new Class[]{StoreKey.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : key.isUser() ? key.getKey() + getUserSuffix() : key.getKey();
    }

    private static void initMmkv() {
        // Proceeds only when no patch handles the call and the flag is still false.
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23062, new Class[0], Void.TYPE).isSupported && !initialized) {
            try {
                // Data lives in "mmkv" under the app's files directory. The native library is
                // loaded through NativeLibLoader with the application context.
                MMKV.initialize(AppContextHolder2.getApplication().getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void loadLibrary(String libName) {
                        if (!PatchProxy.proxy(new Object[]{libName}, this, changeQuickRedirect, false, 23098, new Class[]{String.class}, Void.TYPE).isSupported) {
                            NativeLibLoader.loadLibrary(AppContextHolder2.getApplication(), libName);
                        }
                    }
                });
                // Set only after initialize returns. A Throwable from initialization or from
                // native library loading is printed and leaves the flag false.
                initialized = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        return storeName;
    }

    @Override
    public void putInt(StoreKey key, int value) {
        if (!PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 23087, new Class[]{StoreKey.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Typed writers resolve the store through getStore, so a StoreKey with a null or empty
            // namespace writes to the fallback store.
            getStore(key.getNameSpace()).encode(keyFor(key), value);
        }
    }

    @Override
    public void putBoolean(StoreKey key, boolean value) {
        if (!PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23086, new Class[]{StoreKey.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            getStore(key.getNameSpace()).encode(keyFor(key), value);
        }
    }

    @Override
    public void putString(StoreKey key, String value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 23091, new Class[]{StoreKey.class, String.class}, Void.TYPE).isSupported) {
            getStore(key.getNameSpace()).encode(keyFor(key), value);
        }
    }

    @Override
    public void putLong(StoreKey key, long value) {
        if (!PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 23088, new Class[]{StoreKey.class, Long.TYPE}, Void.TYPE).isSupported) {
            getStore(key.getNameSpace()).encode(keyFor(key), value);
        }
    }

    @Override
    public void putObject(StoreKey key, Object value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 23092, new Class[]{StoreKey.class, Object.class}, Void.TYPE).isSupported) {
            // A null value deletes the entry instead of storing anything, so a later getObject
            // returns the key's default.
            if (value == null) {
                removeValue(key);
            } else {
                // The object is stored as JSON text under the same key, so getString on that key
                // returns the raw JSON.
                putString(key, GsonBuilderFactory.createBuilder().toJson(value));
            }
        }
    }

    @Override
    public int getInt(StoreKey key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 23080, new Class[]{StoreKey.class}, Integer.TYPE);
        // A missing key returns the StoreKey's default, which must be a non-null Integer or the
        // cast or unboxing throws. The boolean and long getters below follow the same rule with
        // their own boxed types.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : !contains2(key) ? ((Integer) key.getDefaultValue()).intValue() : getStore(key.getNameSpace()).decodeInt(keyFor(key));
    }

    @Override
    public boolean getBoolean(StoreKey key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 23079, new Class[]{StoreKey.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !contains2(key) ? ((Boolean) key.getDefaultValue()).booleanValue() : getStore(key.getNameSpace()).decodeBool(keyFor(key));
    }

    @Override
    public String getString(StoreKey key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 23084, new Class[]{StoreKey.class}, String.class);
        // Unlike the primitive getters, a missing key here can return a null default without
        // failing.
        return proxy.isSupported ? (String) proxy.result : !contains2(key) ? (String) key.getDefaultValue() : getStore(key.getNameSpace()).decodeString(keyFor(key));
    }

    @Override
    public long getLong(StoreKey key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 23081, new Class[]{StoreKey.class}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : !contains2(key) ? ((Long) key.getDefaultValue()).longValue() : getStore(key.getNameSpace()).decodeLong(keyFor(key));
    }

    @Override
    public <E> E getObject(StoreKey key, Class<E> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, clazz}, this, changeQuickRedirect, false, 23085, new Class[]{StoreKey.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (E) proxy.result;
        }
        // Presence is checked with containsKey rather than contains2. The stored string is parsed
        // as JSON into clazz; a missing key yields the default, cast unchecked to E.
        String storeKey = keyFor(key);
        return getStore(key.getNameSpace()).containsKey(storeKey) ? GsonBuilderFactory.createBuilder().fromJson(getStore(key.getNameSpace()).decodeString(storeKey, null), clazz) : (E) key.getDefaultValue();
    }

    /**
     * Static, so putObject and outside callers can delete an entry without an instance. It uses
     * the same store and suffixed key as the writers.
     */
    public static void removeValue(StoreKey key) {
        if (!PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 23094, new Class[]{StoreKey.class}, Void.TYPE).isSupported) {
            getStore(key.getNameSpace()).remove(keyFor(key));
        }
    }

    @Override
    public boolean contains2(StoreKey key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 23093, new Class[]{StoreKey.class}, Boolean.TYPE);
        // The typed getters use this check to decide between the stored value and the StoreKey
        // default.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getStore(key.getNameSpace()).contains(keyFor(key));
    }

    @Override
    public boolean getBoolean(String key, String namespace, boolean isUser, boolean defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, namespace, isUser ? (byte) 1 : 0, defaultValue ? (byte) 1 : 0}, this, changeQuickRedirect, false, 23066, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
        // The caller's default is used when the key is absent. The int, long and string readers
        // below pass no default and get MMKV's own fallback for missing keys.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getStore(namespace).decodeBool(namespacedKey(key, isUser), defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean b, String namespace, boolean isUser) {
        if (!PatchProxy.proxy(new Object[]{key, new Byte(b ? (byte) 1 : 0), namespace, new Byte(isUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23072, new Class[]{String.class, Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // The entry is written under the suffixed key in the store named by namespace, with an
            // empty namespace falling back to the shared store.
            getStore(namespace).encode(namespacedKey(key, isUser), b);
        }
    }

    @Override
    public boolean containsKey2(String key, String nameSpace, boolean isUser) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, nameSpace, isUser ? (byte) 1 : 0}, this, changeQuickRedirect, false, 23065, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        // Uses the same suffixed key as the writers, so a user-scoped check only finds entries for
        // the current uid.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getStore(nameSpace).containsKey(namespacedKey(key, isUser));
    }

    @Override
    public void putStringPair(String key, String value, String namespace, boolean isUser) {
        if (!PatchProxy.proxy(new Object[]{key, value, namespace, new Byte(isUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23077, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            getStore(namespace).encode(namespacedKey(key, isUser), value);
        }
    }

    /**
     * Removes the value; unlike the other String overloads the store name comes first here.
     */
    @Override
    public void putString(String namespace, String key, boolean isUser) {
        if (!PatchProxy.proxy(new Object[]{namespace, key, new Byte(isUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23078, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // namespacedKey applies here too, so a user-scoped removal only drops the entry for
            // the current uid.
            getStore(namespace).remove(namespacedKey(key, isUser));
        }
    }

    @Override
    public void putLong(String key, long value, String namespace, boolean isUser) {
        if (!PatchProxy.proxy(new Object[]{key, new Long(value), namespace, new Byte(isUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23074, new Class[]{String.class, Long.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            getStore(namespace).encode(namespacedKey(key, isUser), value);
        }
    }

    @Override
    public void putInt(String key, int value, String namespace, boolean isUser) {
        if (!PatchProxy.proxy(new Object[]{key, new Integer(value), namespace, new Byte(isUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23073, new Class[]{String.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            getStore(namespace).encode(namespacedKey(key, isUser), value);
        }
    }

    @Override
    public int getInt(String key, String namespace, boolean isUser) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, namespace, isUser ? (byte) 1 : 0}, this, changeQuickRedirect, false, 23067, new Class[]{String.class, String.class, Boolean.TYPE}, Integer.TYPE);
        // There is no default argument, so callers cannot tell a stored zero-like value from an
        // absent key without containsKey2.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getStore(namespace).decodeInt(namespacedKey(key, isUser));
    }

    @Override
    public long getLong(String key, String namespace, boolean isUser) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, namespace, isUser ? (byte) 1 : 0}, this, changeQuickRedirect, false, 23068, new Class[]{String.class, String.class, Boolean.TYPE}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : getStore(namespace).decodeLong(namespacedKey(key, isUser));
    }

    @Override
    public String getString(String key, String namespace, boolean isUser) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, namespace, isUser ? (byte) 1 : 0}, this, changeQuickRedirect, false, 23071, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        // Reads raw text and does no JSON parsing, even for entries written by putObject.
        return proxy.isSupported ? (String) proxy.result : getStore(namespace).decodeString(namespacedKey(key, isUser));
    }
}
