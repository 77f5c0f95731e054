/*
 * Persists counters and string sets for the AI companion-learning feature. Leave and distance
 * counts live in separate maps, each keyed by the decimal form of a long and saved through
 * DebugSwitches, while ice-break and reward-target records are string sets kept through
 * LivePreferenceUtils. Each save reads its stored map, increments one key, trims the map and
 * writes it back, and class-level synchronization keeps these read-modify-write steps from
 * interleaving. Every method first calls PatchProxy.proxy, and when that reports isSupported, the
 * proxy's result replaces the method body.
 */
package com.dradenor.yike.mvp.plugin.aibanxue;

import com.baidu.media.DebugSwitches;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * AI伴学操作不同的缓存
 */
public class AiBxCache {
    /**
     * Redirect handed to every PatchProxy.proxy call below; it decides whether a method's own body
     * runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 最大保存条数控制 100
     */
    private final static int MAX_CACHE_SIZE = 100;

    /**
     * 获取间隔次数
     */
    public static synchronized int getDistanceCount(String key) {
        // Reads the count under the key, which the caller must form as saveDistance does: distance
        // 7 is stored under "7". A missing or unreadable entry reads as 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, AiBxCache.changeQuickRedirect, true, 69279, new Class[]{String.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getSafeInt(getOrCreateMap(AiBxPreference.KEY_AI_BX_DISTANCE), key).intValue();
    }

    /**
     * 获取破冰记录
     */
    public static synchronized Set<String> getIceBreak() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, AiBxCache.changeQuickRedirect, true, 69285, new Class[0], Set.class);
        return proxy.isSupported ? (Set) proxy.result : LivePreferenceUtils.getStringSet(AiBxPreference.KEY_AI_BX_ICE_BREAK);
    }

    /**
     * 获取离开次数
     */
    public static synchronized int getLeaveCount(String key) {
        // Looks up counts recorded by saveLeave, whose keys are String.valueOf(leave), so leave 3
        // must be queried as "3".
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, AiBxCache.changeQuickRedirect, true, 69278, new Class[]{String.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getSafeInt(getOrCreateMap(AiBxPreference.KEY_AI_BX_LEAVE), key).intValue();
    }

    /**
     * Returns the stored map only when it is a HashMap; otherwise it returns a new empty map,
     * which the save methods fill and persist. Callers mutate the returned map before saving it.
     */
    private static HashMap<String, Integer> getOrCreateMap(AiBxPreference preference) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preference}, null, AiBxCache.changeQuickRedirect, true, 69286, new Class[]{AiBxPreference.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        Object v = DebugSwitches.get(preference, HashMap.class);
        if (v instanceof HashMap) {
            return (HashMap<String, Integer>) v;
        }
        return new HashMap<>();
    }

    /**
     * 获取奖励目标
     */
    public static synchronized Set<String> getRewardTarget() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, AiBxCache.changeQuickRedirect, true, 69283, new Class[0], Set.class);
        return proxy.isSupported ? (Set) proxy.result : LivePreferenceUtils.getStringSet(AiBxPreference.KEY_AI_BX_REWARD_TARGET);
    }

    /**
     * Normalizes the stored value's type. For example, Double 2.9 truncates to 2, String "5"
     * parses to 5, and "x", null or any other type gives 0.
     */
    private static Integer getSafeInt(Map<String, ?> map, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map, key}, null, AiBxCache.changeQuickRedirect, true, 69287, new Class[]{Map.class, String.class}, Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        Object value = map.get(key);
        if (value == null) {
            return 0;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Double) {
            return ((Double) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 保存间隔次数
     */
    public static synchronized void saveDistance(long distance) {
        if (PatchProxy.proxy(new Object[]{new Long(distance)}, null, AiBxCache.changeQuickRedirect, true, 69281, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String key = String.valueOf(distance);
        AiBxPreference preference = AiBxPreference.KEY_AI_BX_DISTANCE;
        Map<String, Integer> map = getOrCreateMap(preference);
        // The first save of a key stores 0 + 1 = 1, and the next save stores 2.
        map.put(key, getSafeInt(map, key) + 1);
        // Trimming happens before the save, so the persisted map never holds more than
        // MAX_CACHE_SIZE keys.
        trimToMaxSize(map);
        DebugSwitches.save(preference, map);
    }

    /**
     * 保存破冰记录
     */
    public static synchronized void saveIceBreak(Set<String> iceBreaks) {
        if (PatchProxy.proxy(new Object[]{iceBreaks}, null, AiBxCache.changeQuickRedirect, true, 69282, new Class[]{Set.class}, Void.TYPE).isSupported) {
            return;
        }
        // The given set is stored as passed, and nothing here merges it with the previously stored
        // set.
        LivePreferenceUtils.putStringSet(AiBxPreference.KEY_AI_BX_ICE_BREAK, iceBreaks);
    }

    /**
     * 保存离开次数
     */
    public static synchronized void saveLeave(long leave) {
        if (PatchProxy.proxy(new Object[]{new Long(leave)}, null, AiBxCache.changeQuickRedirect, true, 69280, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String key = String.valueOf(leave);
        AiBxPreference preference = AiBxPreference.KEY_AI_BX_LEAVE;
        Map<String, Integer> map = getOrCreateMap(preference);
        // Same increment as saveDistance, but in the leave map, so leave and distance counts with
        // the same key stay separate.
        map.put(key, getSafeInt(map, key) + 1);
        trimToMaxSize(map);
        DebugSwitches.save(preference, map);
    }

    /**
     * 保存奖励目标
     */
    public static synchronized void saveRewardTarget(Set<String> rewardTargets) {
        if (PatchProxy.proxy(new Object[]{rewardTargets}, null, AiBxCache.changeQuickRedirect, true, 69284, new Class[]{Set.class}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putStringSet(AiBxPreference.KEY_AI_BX_REWARD_TARGET, rewardTargets);
    }

    private static void trimToMaxSize(Map<String, ?> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, AiBxCache.changeQuickRedirect, true, 69288, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (map.size() > MAX_CACHE_SIZE) {
            // Adding the 101st distinct key clears every key, including that new one, so all
            // counts restart from 0.
            map.clear();
        }
    }
}
