/*
 * Static wrapper over one multi-process MMKV store with the ID "LiveKV", whose files are kept
 * under the app's files directory and set up in a static initializer. Values are stored either
 * under the caller's key as given, or under a per-user key made by appending the current uid to
 * the key or to an enum constant's name. The enum readers fall back to the constant's
 * DefaultValueProvider value when nothing is stored. Each method body first asks PatchProxy and,
 * when it reports the call supported, returns the proxy's result instead of touching the store.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;

/**
 * 封装MMKV
 */
public class KeyValueStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is set only after MMKV.initialize returns normally, so a failed attempt leaves it
     * false.
     */
    private static boolean initialized;

    static {
        // The static initializer runs when the class is first used, before any of its static
        // methods, so setup is attempted before the first getKv call.
        initStorage();
    }

    public static int getIntForUser(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22990,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The per-user key appends the uid with no separator: key "level" with uid 42 reads
        // "level42".
        return getKv().decodeInt(key + getUserId());
    }

    public static String getString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 23001,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getKv().decodeString(key);
    }

    public static <T extends Enum<T>> void putEnumString(T key, String val) {
        if (PatchProxy.proxy(new Object[]{key, val}, null, changeQuickRedirect, true, 23002,
                new Class[]{Enum.class, String.class}, void.class).isSupported) {
            return;
        }
        // getEnumKey adds the uid, so enum entries are kept per user.
        getKv().encode(getEnumKey(key), val);
    }

    public static <T extends Enum<T>> void putEnumBool(T key, boolean val) {
        // The boolean is boxed as a Byte 1 or 0 in the proxy argument array, while the declared
        // parameter type stays boolean.class.
        if (PatchProxy.proxy(new Object[]{key, new Byte(val ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 22984,
                new Class[]{Enum.class, boolean.class}, void.class).isSupported) {
            return;
        }
        getKv().encode(getEnumKey(key), val);
    }

    public static  MMKV getKv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22980, new Class[0],
                MMKV.class);
        if (result.isSupported) {
            return (MMKV) result.result;
        }
        // The instance is looked up by the same ID and mode on every call, so all methods here
        // work on one store.
        return MMKV.mmkvWithID("LiveKV", MMKV.MULTI_PROCESS_MODE);
    }

    private static long getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22987, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // The uid is read on each per-user access, so a change of uid changes which entries later
        // calls see.
        return AppContextHolder2.getUid();
    }

    public static boolean getBoolForUser(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22982,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getKv().decodeBool(key + getUserId());
    }

    public static long getLongForUser(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22996,
                new Class[]{String.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getKv().decodeLong(key + getUserId());
    }

    public static <T extends Enum<T>> boolean getEnumBool(T key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22981,
                new Class[]{Enum.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String realKey = getEnumKey(key);
        // containsKey tells a stored false apart from an absent entry, and the default is
        // consulted only when the entry is absent.
        if (getKv().containsKey(realKey)) {
            return getKv().decodeBool(realKey); // 如果存在，直接返回存储的值
        }
        // The enum constant must implement DefaultValueProvider and return a Boolean or null,
        // otherwise a cast throws ClassCastException; a null default gives false.
        Boolean def = (Boolean) ((DefaultValueProvider) key).getDefaultValue();
        return def != null ? def : false; // 如果为空则返回 false
    }



    /**
     * Enum keys passed to getEnumBool and getEnumString implement this to supply the value used
     * when nothing is stored.
     */
    public interface DefaultValueProvider {
        Object getDefaultValue();
    }


    public static <T extends Enum<T>> String getEnumString(T key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22999,
                new Class[]{Enum.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String realKey = getEnumKey(key);
        if (getKv().containsKey(realKey)) {
            return getKv().decodeString(realKey); // 如果存在，直接返回存储的值
        } else {
            // This returns null when the default is null, and a non-String default throws
            // ClassCastException.
            return (String) ((DefaultValueProvider) key).getDefaultValue();
        }
    }

    public static void putInt(String key, int val) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(val)}, null, changeQuickRedirect, true, 22994,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        getKv().encode(key, val);
    }

    public static int getInt(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22991,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getKv().decodeInt(key);
    }

    public static void putBoolForUser(String key, boolean val) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(val ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 22985,
                new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        getKv().encode(key + getUserId(), val);
    }

    public static void remove2(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 23015, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The key is removed exactly as given with no uid suffix, so per-user entries need
        // removeForUser.
        getKv().remove(key);
    }

    public static boolean getBool(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22983,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getKv().decodeBool(key);
    }

    public static void removeByPrefix(String prefix) {
        if (PatchProxy.proxy(new Object[]{prefix}, null, changeQuickRedirect, true, 23016, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Matching runs against the stored keys, which for per-user entries already end in the
        // uid. Prefix "level" therefore removes "level42", "level7" and also "levelMax", and an
        // empty prefix removes every key.
        String[] allKeys = getKv().allKeys();
        for (int i = 0; i < allKeys.length; i++) {
            if (allKeys[i].startsWith(prefix)) {
                getKv().remove(allKeys[i]);
            }
        }
    }

    public static void putStringForUser(String key, String val) {
        if (PatchProxy.proxy(new Object[]{key, val}, null, changeQuickRedirect, true, 23003,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        getKv().encode(key + getUserId(), val);
    }

    public static String getStringForUser(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 23000,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getKv().decodeString(key + getUserId());
    }

    public static void removeForUser(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 23014, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        getKv().remove(key + getUserId());
    }

    public static void putString(String key, String val) {
        if (PatchProxy.proxy(new Object[]{key, val}, null, changeQuickRedirect, true, 23004,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        getKv().encode(key, val);
    }

    public static void putBool(String key, boolean val) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(val ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 22986,
                new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        getKv().encode(key, val);
    }

    public static <T extends Enum<T>> String getEnumKey(T key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22988,
                new Class[]{Enum.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, constant SOUND with uid 42 gives "SOUND42".
        return key.name() + getUserId();
    }

    private static void initStorage() {
        // Once initialized is true, repeat calls return at once and do nothing.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22979, new Class[0], void.class).isSupported
                || initialized) {
            return;
        }
        try {
            String dir = AppContextHolder2.getApplication().getFilesDir().getAbsolutePath() + "/mmkv";
            // MMKV's native libraries are loaded through NativeLibLoader with the application.
            MMKV.initialize(dir, new MMKV.LibLoader() {
                // This is the redirect for the anonymous loader, passed to PatchProxy with this as
                // the instance target.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void loadLibrary(String libName) {
                    if (PatchProxy.proxy(new Object[]{libName}, this, changeQuickRedirect, false, 23018,
                            new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    NativeLibLoader.loadLibrary(AppContextHolder2.getApplication(), libName);
                }
            });
            initialized = true;
        } catch (Throwable t) {
            // Any failure, including a native load error, is printed and swallowed, and
            // initialized stays false.
            t.printStackTrace();
        }
    }

    public static void putLongForUser(String key, long val) {
        if (PatchProxy.proxy(new Object[]{key, new Long(val)}, null, changeQuickRedirect, true, 22998,
                new Class[]{String.class, long.class}, void.class).isSupported) {
            return;
        }
        // The long is stored under the per-user key, the same way the int, bool and string
        // variants are.
        getKv().encode(key + getUserId(), val);
    }

    public static void putIntForUser(String key, int val) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(val)}, null, changeQuickRedirect, true, 22993,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        getKv().encode(key + getUserId(), val);
    }

}
