/*
 * Stands in for MMKV's native calls with in-memory maps keyed by a numeric handle. getMMKVWithID
 * and getDefaultMMKV turn a store id into a handle, creating an empty ordered map for a new id.
 * MMKV's Java side then passes that handle to each encode, decode and key call, which read or
 * write that map. removeValuesForKeys and clearAll get no handle, so they read the real object's
 * nativeHandle field. The maps are static, so every MMKV object opened with the same id shares its
 * values.
 */
package com.baidu.homework.testing;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * MMKV keeps its data in a native library, which the JVM that Robolectric runs on can't load: this shadow
 * keeps each store's values in memory instead (one map per store id), behind MMKV's own Java API.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    /**
     * HANDLES maps a store id to its handle; STORES maps that handle to the store's values.
     */
    private static final Map<String, Long> HANDLES = new HashMap<>();
    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();

    /**
     * Set by Robolectric to the MMKV object this shadow belongs to.
     */
    @RealObject
    private MMKV realMmkv;

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader,
                                         com.tencent.mmkv.MMKVLogLevel logLevel, boolean wantLogRedirecting) {
        // Records rootDir in MMKV's static rootDir field and returns it; no native library is
        // loaded.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        // With rootPath "/data/mmkv" and mmapID "user" the id is "/data/mmkv/user"; with a null
        // rootPath it is just "user". The mode, key and capacity are ignored.
        return handle(rootPath == null ? mmapID : rootPath + "/" + mmapID);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // Every default MMKV shares this one fixed id and so one store.
        return handle("mmkv.default");
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    /**
     * Handles are numbered from 1 in order of first request. Nothing removes entries from HANDLES,
     * so size + 1 is always unused. Synchronized so two new ids asked for at once can't get the
     * same number.
     */
    private static synchronized long handle(String id) {
        Long handle = HANDLES.get(id);
        if (handle == null) {
            handle = (long) HANDLES.size() + 1;
            HANDLES.put(id, handle);
            STORES.put(handle, new LinkedHashMap<>());
        }
        return handle;
    }

    /**
     * Only handles given out by handle() have a store.
     */
    private static Map<String, Object> store(long handle) {
        return STORES.get(handle);
    }

    /**
     * Always reports success, as a native encode that stored the value would.
     */
    private static boolean put(long handle, String key, Object value) {
        store(handle).put(key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, T defaultValue) {
        Object value = store(handle).get(key);
        // Values are stored boxed, so a key must be decoded as the type it was encoded with:
        // decodeLong on a key written by encodeInt throws ClassCastException when the Integer is
        // cast to Long.
        return value == null ? defaultValue : (T) value;
    }

    @Implementation protected boolean encodeBool(long h, String k, boolean v) { return put(h, k, v); }
    /**
     * The expire argument of each _2 method is ignored, so values never expire.
     */
    @Implementation protected boolean encodeBool_2(long h, String k, boolean v, int expire) { return put(h, k, v); }
    @Implementation protected boolean decodeBool(long h, String k, boolean d) { return get(h, k, d); }
    @Implementation protected boolean encodeInt(long h, String k, int v) { return put(h, k, v); }
    @Implementation protected boolean encodeInt_2(long h, String k, int v, int expire) { return put(h, k, v); }
    @Implementation protected int decodeInt(long h, String k, int d) { return get(h, k, d); }
    @Implementation protected boolean encodeLong(long h, String k, long v) { return put(h, k, v); }
    @Implementation protected boolean encodeLong_2(long h, String k, long v, int expire) { return put(h, k, v); }
    @Implementation protected long decodeLong(long h, String k, long d) { return get(h, k, d); }
    @Implementation protected boolean encodeFloat(long h, String k, float v) { return put(h, k, v); }
    @Implementation protected boolean encodeFloat_2(long h, String k, float v, int expire) { return put(h, k, v); }
    @Implementation protected float decodeFloat(long h, String k, float d) { return get(h, k, d); }
    @Implementation protected boolean encodeDouble(long h, String k, double v) { return put(h, k, v); }
    @Implementation protected boolean encodeDouble_2(long h, String k, double v, int expire) { return put(h, k, v); }
    @Implementation protected double decodeDouble(long h, String k, double d) { return get(h, k, d); }
    /**
     * A null value removes the key, so a later decode gives the caller's default.
     */
    @Implementation protected boolean encodeString(long h, String k, String v) { return v == null ? remove(h, k) : put(h, k, v); }
    @Implementation protected boolean encodeString_2(long h, String k, String v, int expire) { return encodeString(h, k, v); }
    @Implementation protected String decodeString(long h, String k, String d) { return get(h, k, d); }
    /**
     * Arrays are copied on encode, so later changes to the caller's array don't reach the store;
     * decode gives back the stored array itself.
     */
    @Implementation protected boolean encodeSet(long h, String k, String[] v) { return v == null ? remove(h, k) : put(h, k, v.clone()); }
    @Implementation protected boolean encodeSet_2(long h, String k, String[] v, int expire) { return encodeSet(h, k, v); }
    @Implementation protected String[] decodeStringSet(long h, String k) { return get(h, k, null); }
    @Implementation protected boolean encodeBytes(long h, String k, byte[] v) { return v == null ? remove(h, k) : put(h, k, v.clone()); }
    @Implementation protected boolean encodeBytes_2(long h, String k, byte[] v, int expire) { return encodeBytes(h, k, v); }
    @Implementation protected byte[] decodeBytes(long h, String k) { return get(h, k, null); }
    @Implementation protected boolean containsKey(long h, String k) { return store(h).containsKey(k); }
    @Implementation protected String[] allKeys(long h, boolean filterExpire) { return store(h).keySet().toArray(new String[0]); }
    @Implementation protected long count(long h, boolean filterExpire) { return store(h).size(); }
    /**
     * Both sizes are counts of keys, not bytes.
     */
    @Implementation protected long totalSize(long h) { return store(h).size(); }
    @Implementation protected long actualSize(long h) { return store(h).size(); }
    @Implementation protected void removeValueForKey(long h, String k) { remove(h, k); }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        // Keys not in the store are skipped.
        store(nativeHandle()).keySet().removeAll(Arrays.asList(keys));
    }

    @Implementation
    protected void clearAll() {
        store(nativeHandle()).clear();
    }

    private static boolean remove(long handle, String key) {
        store(handle).remove(key);
        return true;
    }

    private long nativeHandle() {
        // Holds the handle that getMMKVWithID or getDefaultMMKV returned for this object.
        return ReflectionHelpers.getField(realMmkv, "nativeHandle");
    }
}
