/*
 * Keeps a per-session package id in user-scoped key-value storage, under the session id followed
 * by "_save_packageId". Saves only raise the stored value unless the caller forces an overwrite.
 */
package com.dradenor.yike.mvp.message.recover.data;

import com.baidu.media.LivingRoomLogger;
import com.baidu.media.LiveKvUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PackageIdSaver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void savePackageId(String taskId, long packageId) {
        if (PatchProxy.proxy(new Object[]{taskId, new Long(packageId)}, null, changeQuickRedirect, true, 66841, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to the non-forcing mode, where only larger ids are stored.
        savePackageId(taskId, packageId, false);
    }

    public static void savePackageId(String taskId, long packageId,  boolean useComp) {
        if (PatchProxy.proxy(new Object[]{taskId, new Long(packageId), new Byte(useComp ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 66842, new Class[]{String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String saveKey = taskId + "_save_packageId";
        long cur = LiveKvUtils.getIntForUser(saveKey);
        // Forcing writes any non-zero id even if it is smaller: with 50 stored, saving 48 here
        // stores 48, while without useComp it is dropped and logged.
        if (useComp && packageId != 0) {
            LiveKvUtils.putLongForUser(saveKey, packageId);
            return;
        }
        // Equal ids are filtered too, because the comparison is strict.
        if (packageId > cur) {
            LiveKvUtils.putLongForUser(saveKey, packageId);
        } else {
            LivingRoomLogger.error("PageRecover", "保存最大id cur = " + cur + ",过滤");
        }
    }

    public static long getPackageId(String sessionId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionId}, null, changeQuickRedirect, true, 66843, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        String saveKey = sessionId + "_save_packageId";
        // Reads the same key that savePackageId writes; DiffTaskManager passes its numeric id as
        // this string.
        return LiveKvUtils.getIntForUser(saveKey);
    }
}
