/*
 * Bridges room and preload data for callers that only hold an Activity or course and lesson ids.
 * getRoomId reads the room id from the activity's MvpData. setBoxFinish rewrites one flag in the
 * preloading cache, and boxShowOpenSuccess reads a per-lesson switch. Each of these three first
 * lets a PatchProxy redirect take over the call.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ConfigKeys;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.common.ICommonSplitService;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;

@Route(path = "/mvpteachui/service/common/split")
public class CommonSplitServiceImpl implements ICommonSplitService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public long getRoomId(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 77498, new Class[]{Activity.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // The cast requires the activity to implement IActivity. Missing data yields 0 rather than
        // a room id.
        MvpData data = ((IActivity) activity).getData();
        if (data == null) {
            return 0L;
        }
        return data.liveRoomId;
    }

    @Override
    public boolean isIActivity(Activity activity) {
        // Lets callers check before calling getRoomId, whose cast fails for any other activity.
        return activity instanceof IActivity;
    }

    @Override
    public void setBoxFinish(long courseId, long lessonId, int isFinishBox) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(isFinishBox)}, this, changeQuickRedirect, false, 77497, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cached entry is changed and then stored back under the same course and lesson ids,
        // so the new isFinishBox value is kept.
        TeachingPreloading valueForce = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
        valueForce.mixRoomVideoInfo.isFinishBox = isFinishBox;
        PreloadingCache.getInstance().storeValue(courseId, lessonId, valueForce);
    }

    @Override
    public boolean boxShowOpenSuccess(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 77499, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when the SCORE_PERMISSION switch is enabled for this course and lesson.
        return SwitchConfigs.isSwitchEnabled(courseId, lessonId, ConfigKeys.SCORE_PERMISSION);
    }

    @Override
    public void init(Context context) {
    }
}
