/*
 * Keeps one PageRecovery snapshot in static fields for a short hand-off. storePageData records it
 * with the current time, and getPageData returns it once, and only within 10 seconds of storing. A
 * successful read clears the slot; an expired entry stays until it is overwritten or clearData
 * runs.
 */
package com.dradenor.yike.mvp.resourcedown.live;

import com.baidu.homework.common.net.model.v1.PageRecovery;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PageRecoveryStorage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static PageRecovery storeData;
    private static long storeTime= 0;

    public static void storePageData(PageRecovery data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 77110, new Class[]{PageRecovery.class}, Void.TYPE).isSupported) {
            return;
        }
        storeData = data;
        storeTime = System.currentTimeMillis();
    }

    public static PageRecovery getPageData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 77111, new Class[0], PageRecovery.class);
        if (result.isSupported) {
            return (PageRecovery) result.result;
        }
        if (storeData == null) {
            return null;
        }
        // A time of zero or less marks a cleared slot.
        if (storeTime <= 0) {
            return null;
        }
        long now = System.currentTimeMillis();
        // The window is 10000 ms: stored at t and read at t+9999 returns the data, while a read at
        // t+10000 returns null.
        if (now - storeTime < 10000) {
            PageRecovery tempData = storeData;
            // Clearing on read makes each stored snapshot single-use.
            storeTime = 0;
            storeData = null;
            return tempData;
        }
        return null;
    }

    public static void clearData() {
        storeData = null;
        storeTime = 0;
    }
}
