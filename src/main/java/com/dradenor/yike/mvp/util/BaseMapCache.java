/*
 * Provides helpers for String-keyed maps used as small config caches. getOrCreateMap reads a
 * HashMap stored in DebugSwitches under a key. getSafeInt reads one entry as an int, whatever type
 * it was stored as. trimToMaxSize empties a map once it grows past a fixed limit.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.media.DebugSwitches;
import com.baidu.media.StoreKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础地图缓存工具
 * 提供通用的Map管理和缓存功能
 */
public class BaseMapCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 默认最大缓存大小
    private static final int MAX_CACHE_SIZE = 100;

    /**
     * 获取或创建Map
     *
     * @param debugSwitchKey DebugSwitch的key
     * @return Map实例
     */

    public static HashMap<String, Integer> getOrCreateMap(StoreKey debugSwitchKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{debugSwitchKey}, null, changeQuickRedirect, true, 78086, new Class[]{StoreKey.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        } else {
            // Any value that is not a HashMap, null included, falls through to a fresh empty map,
            // which is not stored back here.
            Object mapObj = DebugSwitches.getValue(debugSwitchKey, HashMap.class);
            if (mapObj instanceof HashMap) {
                // Entry types are not checked by this cast; read entries through getSafeInt.
                return (HashMap<String, Integer>) mapObj;
            }
            return new HashMap<>();
        }
    }

    /**
     * 安全获取整数值
     *
     * @param configMap Map缓存
     * @param key       配置key
     * @return 整数值，如果转换失败返回默认值0
     */

    public static Integer getSafeInt(Map<String, ?> configMap, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configMap, key}, null, changeQuickRedirect, true, 78087, new Class[]{Map.class, String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // configMap must not be null; a missing key and a null value both give 0.
            Object value = configMap.get(key);
            if (value == null) {
                return 0;
            }
            if (value instanceof Integer) {
                return (Integer) value;
            } else if (value instanceof Double) {
                // A Double is truncated toward zero, e.g. 3.9 gives 3 and -3.9 gives -3.
                return ((Double) value).intValue();
            } else if (value instanceof String) {
                try {
                    // Only plain decimal integer text parses: "42" gives 42, while "4.2" or "abc"
                    // throw and give 0.
                    return Integer.parseInt((String) value);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            // Any other type, such as Long or Float, also gives 0.
            return 0;
        }
    }

    /**
     * 超过最大容量时清空缓存
     *
     * @param configMap Map缓存
     */
    public static void trimToMaxSize(Map<String, ?> configMap) {
        if (PatchProxy.proxy(new Object[]{configMap}, null, changeQuickRedirect, true, 78088, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Not an eviction: at 101 entries the whole map is cleared, while at exactly 100 nothing
        // happens.
        if (configMap.size() > MAX_CACHE_SIZE) {
            configMap.clear();
        }
    }
}
