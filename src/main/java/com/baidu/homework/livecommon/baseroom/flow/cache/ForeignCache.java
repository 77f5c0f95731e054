/*
 * Singleton BaseCache for ForeignData, stored under "foreign_step_<courseId>_<lessonId>". For
 * example, courseId 12 and lessonId 34 give "foreign_step_12_34". Reads use the inherited
 * memory-first getValue, and clearBeforeData removes these keys through FOREIGN_PREFIX.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.ForeignData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ForeignCache extends BaseCache<ForeignData> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getKey(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 13156, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            return FOREIGN_PREFIX + courseId + "_" + lessonId;
        }
    }

    //---- 单例 -----

    private static ForeignCache instance = new ForeignCache();

    public static ForeignCache getInstance() {
        return instance;
    }

}
