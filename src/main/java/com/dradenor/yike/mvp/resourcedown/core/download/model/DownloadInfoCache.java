/*
 * Keeps one eagerly created BaseCache of DownloadInfoList values and defines how its entries are
 * keyed, by joining two ids after a fixed prefix.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.model;

import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DownloadInfoCache extends BaseCache<DownloadInfoList> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DownloadInfoCache instance = new DownloadInfoCache();
    public static final String SPLIT_IN_ROOM_DOWN_PREFIX = "split_in_room_down_";

    /**
     * Private, so getInstance is the only way to reach the shared cache.
     */
    private DownloadInfoCache() {
    }

    public static DownloadInfoCache getInstance() {
        return instance;
    }

    /**
     * Builds keys such as split_in_room_down_12_34 for getKey(12, 34); swapping the ids gives a
     * different key.
     */
    @Override // com.baidu.homework.livecommon.baseroom.flow.cache.BaseCache
    public String getKey(long firstId, long secondId) {
        Object[] args = {new Long(firstId), new Long(secondId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Long.TYPE, Long.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 76832, paramTypes, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SPLIT_IN_ROOM_DOWN_PREFIX + firstId + "_" + secondId;
    }
}
