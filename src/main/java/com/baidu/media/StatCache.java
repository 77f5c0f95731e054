/*
 * Supplies one eagerly created, shared BaseCache of StatItem entries whose key joins a class id
 * and a course id. Each getKey call first asks the Robust patch proxy and returns its result when
 * a patch handles the method.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StatCache extends BaseCache<StatItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final StatCache instance = new StatCache();

    public static StatCache getInstance() {
        return instance;
    }

    @Override
    public String getKey(long classId, long courseId) {
        Object[] args = {new Long(classId), new Long(courseId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class longType = Long.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 13063, new Class[]{longType, longType}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For classId 12 and courseId 34 the key is saas_stat_12_34.
        return "saas_stat_" + classId + "_" + courseId;
    }
}
