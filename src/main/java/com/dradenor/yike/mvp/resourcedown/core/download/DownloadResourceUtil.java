/*
 * Provides static helpers that keep per-live boolean flags about split resource downloads in the
 * user-scoped KeyValueStore. They also check whether a resource list contains both source type 21
 * and source type 83. Each flag key is a fixed prefix plus the live id, so every live id keeps its
 * own stored value. setResourceSplitConfig also copies its value into a process-wide static, and
 * getResourceSplitConfig ORs that static with the stored flag.
 */
package com.dradenor.yike.mvp.resourcedown.core.download;

import com.baidu.media.KeyValueStore;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.PreDownloadSurceList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DownloadResourceUtil {
    public static final String RESOURCE_SPLIT_NEED_DOWN_INCLASS = "resource_split_need_down_inclass_";
    public static final String TAG = "DownloadResourceUtil";
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static TaggedLogger logger = new TaggedLogger("RecoverV2_W", true);
    /**
     * Holds the last value passed to setResourceSplitConfig for any live id. It is shared across
     * ids, so once it is true, every id reads true from getResourceSplitConfig until it is set
     * false or the process restarts.
     */
    private static boolean splitConfigTag = false;

    public static boolean getResourceSplitConfig(long liveId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(liveId)}, null, changeQuickRedirect, true, 76790, new Class[]{Long.TYPE}, Boolean.TYPE);
        // Example: after setResourceSplitConfig(1, true), getResourceSplitConfig(2) returns true
        // through the static, even when nothing is stored for id 2.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : KeyValueStore.getBoolForUser("resource_split_config_" + liveId) || splitConfigTag;
    }

    public static boolean getResourceSplitNeedDownInClass(long liveId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(liveId)}, null, changeQuickRedirect, true, 76789, new Class[]{Long.TYPE}, Boolean.TYPE);
        // Reads only the stored flag, since no in-memory copy is kept for this setting.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : KeyValueStore.getBoolForUser(RESOURCE_SPLIT_NEED_DOWN_INCLASS + liveId);
    }

    public static void setResourceSplitConfig(long liveId, boolean configTag) {
        // The boolean is boxed as Byte 1 or 0 for the dispatch arguments, while the class array
        // still declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Long(liveId), new Byte(configTag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 76791, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The static is updated before the store write, so the next getResourceSplitConfig for any
        // id sees this value.
        splitConfigTag = configTag;
        KeyValueStore.putBoolForUser("resource_split_config_" + liveId, configTag);
    }

    public static void setResourceSplitNeedDownInClass(long liveId, boolean needDownInClass) {
        if (PatchProxy.proxy(new Object[]{new Long(liveId), new Byte(needDownInClass ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 76788, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        KeyValueStore.putBoolForUser(RESOURCE_SPLIT_NEED_DOWN_INCLASS + liveId, needDownInClass);
    }

    /**
     * Scans the whole list for type 21 (TYPE_MIX_CONTAINER_QTE) and type 83
     * (TYPE_NA_COCOS_RUNTIME_APP), and returns true only when both appear. For example, [21, 5,
     * 83] gives true and [21, 21] gives false. A null or empty list gives false.
     */
    public static boolean checkHas83And21(List<PreDownloadSurceList.LessonListItem.ResourceDownloadListItem> downloadList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadList}, null, changeQuickRedirect, true, 76786, new Class[]{List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean hasQte = false;
        boolean hasNaCpk = false;
        if (downloadList != null && downloadList.size() > 0) {
            for (int i = 0; i < downloadList.size(); i++) {
                if (downloadList.get(i).sourceType == 21) {
                    hasQte = true;
                }
                if (downloadList.get(i).sourceType == 83) {
                    hasNaCpk = true;
                }
            }
        }
        // Both flags are logged at error level on every call.
        logger.e(TAG, "checkHas83And21 hasQte:" + hasQte + ",hasNaCpk" + hasNaCpk);
        return hasNaCpk && hasQte;
    }

    /**
     * Applies the same 21-and-83 test as checkHas83And21, but to a SourceListItem list.
     */
    public static boolean checkHas83And21EnterClass(List<SourceListItem> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 76787, new Class[]{List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean hasQte = false;
        boolean hasNaCpk = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).sourceType == 21) {
                    hasQte = true;
                }
                if (list.get(i).sourceType == 83) {
                    hasNaCpk = true;
                }
            }
        }
        logger.e(TAG, "checkHas83And21EnterClass hasQte:" + hasQte + ",hasNaCpk" + hasNaCpk);
        return hasNaCpk && hasQte;
    }
}
