/*
 * Maps a course and lesson pair to a stored OfflineStepInfo through the BaseCache contract. A
 * single instance, created eagerly, is shared. getKey builds the storage key, and getValue
 * delegates to getStepInfo, which reads through getValueForce from BaseCache. OfflineStepInfo
 * writes itself through this same instance, so reads and writes meet on the same key.
 */
package com.dradenor.yike.mvp.offline.repository.cache;

import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.offline.util.OfflineStepInfo;

import java.io.Serializable;

public class OfflineStepInfoCache extends BaseCache<OfflineStepInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String OFF_STEP_PREFIX = "off_step_";

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static OfflineStepInfoCache instance = new OfflineStepInfoCache();

    private OfflineStepInfoCache(){}

    public static OfflineStepInfoCache getInstance() {
        return instance;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 67740, new Class[]{long.class, long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Course 12 with lesson 34 gives "off_step_12_34". The underscore keeps pairs such as (1,
        // 23) and (12, 3) on different keys.
        return OFF_STEP_PREFIX + courseId + "_" + lessonId;
    }

    @Override
    public OfflineStepInfo getValue(long courseId, long lessonId) {
        // The return type passed to PatchProxy here is Serializable, while getStepInfo passes
        // OfflineStepInfo.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 67741, new Class[]{long.class, long.class}, Serializable.class);
        if (result.isSupported) {
            return (OfflineStepInfo) result.result;
        }
        return getStepInfo(courseId, lessonId);
    }

    public OfflineStepInfo getStepInfo(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 67739, new Class[]{long.class, long.class}, OfflineStepInfo.class);
        if (result.isSupported) {
            return (OfflineStepInfo) result.result;
        }
        // Every lookup in this class ends here, so BaseCache decides what comes back for a key
        // that was never stored.
        return getValueForce(courseId, lessonId);
    }
}
