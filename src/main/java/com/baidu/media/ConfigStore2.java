package com.baidu.media;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * Local store of the remote (mercury) config values, kept across launches and shared between
 * processes. The config requests write the values the server sends; readers look them up by
 * ConfigKey2 and get null while nothing has been stored.
 */
public final class ConfigStore2 {
    private static final String STORE_ID = "LiveConfigStore";

    private ConfigStore2() {
    }

    private static MMKV store() {
        return MMKV.mmkvWithID(STORE_ID, MMKV.MULTI_PROCESS_MODE);
    }

    /** The storage key of a config: its server key, or the constant's name when that is empty. */
    private static String keyOf(ConfigKey2 key) {
        return TextUtils.isEmpty(key.key) ? key.name() : key.key;
    }

    public static String getString(ConfigKey2 key) {
        if (key == null) {
            return null;
        }
        return store().decodeString(keyOf(key), null);
    }

    /** Same as getString. */
    public static String getValue(ConfigKey2 key) {
        return getString(key);
    }

    /** Same as getString. */
    public static String getConfig(ConfigKey2 key) {
        return getString(key);
    }

    /** Same as getString. */
    public static String getConfigValue(ConfigKey2 key) {
        return getString(key);
    }

    /** Stores value for key; a null value removes the stored one. */
    public static void putConfig(ConfigKey2 key, String value) {
        if (key != null) {
            putConfigValue(keyOf(key), value);
        }
    }

    /** Stores value under the server's key string; a null value removes the stored one. */
    public static void putConfigValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (value == null) {
            store().removeValueForKey(key);
        } else {
            store().encode(key, value);
        }
    }
}
