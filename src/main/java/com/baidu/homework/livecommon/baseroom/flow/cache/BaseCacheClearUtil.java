/*
 * Deletes, from MMKV's default store, every key that starts with one of the prefixes declared in
 * BaseCache. Keys with other names are left in place. clearBeforeData lists all keys once and
 * hands each one to clearData, which checks the prefixes and removes any match.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import android.text.TextUtils;

import com.baidu.media.Logger3;
import com.baidu.media.MmkvStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseCacheClearUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger3 L = new Logger3("BaseCacheClearUtil", true);

    public static void clearBeforeData() {
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] allKeys = MmkvStorage.getDefaultStore().allKeys();
        // allKeys may return null, for example when the store is empty, in which case nothing is
        // removed.
        if (allKeys != null) {
            for (int i = 0; i < allKeys.length; i++) {
                clearData(allKeys[i]);
            }
        }
    }

    private static void clearData(String key) {
        if(PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 13147, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty keys are skipped. As an example, "saas_init_12_34" matches INIT_PREFIX and
        // is removed, while "other_12" matches nothing and stays. Because "live_ai_step_" itself
        // starts with "live_ai_", the LIVE_AI_PREFIX check already covers those keys.
        if (!TextUtils.isEmpty(key) &&
                (key.startsWith(BaseCache.INIT_PREFIX) ||
                        key.startsWith(BaseCache.INITROOM_PREFIX) ||
                        key.startsWith(BaseCache.PRELOADING_PREFIX) ||
                        key.startsWith(BaseCache.SIGNAL_PREFIX) ||
                        key.startsWith(BaseCache.STEP_PREFIX) ||
                        key.startsWith(BaseCache.STAT_PREFIX) ||
                        key.startsWith(BaseCache.ROOM_DOWN_PREFIX) ||
                        key.startsWith(BaseCache.FOREIGN_PREFIX) ||
                        key.startsWith(BaseCache.LIVE_AI_PREFIX) ||
                        key.startsWith(BaseCache.LIVE_AI_STEP_PREFIX) ||
                        key.startsWith(BaseCache.SIGNAL_RECOVER_PREFIX))) {
            L.e("MMKVData", " remove before mmkv data key=   " + key);
            MmkvStorage.getDefaultStore().remove(key);
        }
    }
}
