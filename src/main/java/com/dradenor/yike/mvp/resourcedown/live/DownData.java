/*
 * Carries the parameters of a live-room download screen through an Intent. builderDownIntent packs
 * them with IntentBuilder as a landscape, non-playback intent, and convertDownFromIntent reads
 * them back into a DownData on the receiving side.
 */
package com.dradenor.yike.mvp.resourcedown.live;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;

public class DownData extends BaseDownData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RoomDownInfoList preload;  //需要下载的文件信息
    public Class<? extends AbsLiveRoomActivity> toRoomClassForTemp;  //进入房间的类

    public static Intent builderDownIntent(Context context, Class cls,
                                           long lessonId, long courseId, RoomDownInfoList preloadData, String statusPageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cls, new Long(lessonId), new Long(courseId),
                preloadData, statusPageName}, null, changeQuickRedirect, true, 77088,
                new Class[]{Context.class, Class.class, Long.TYPE, Long.TYPE,
                        RoomDownInfoList.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Landscape and playback are fixed to true and false here, so only the ids, preload data
        // and status page name vary per call.
        IntentBuilder builder = new IntentBuilder(context, cls, statusPageName);
        builder.setPreLoadData(preloadData);
        builder.setLessonId(lessonId);
        builder.setCourseId(courseId);
        builder.setIsLandScape(true);
        builder.setIsPlayBack(false);
        return builder.build();
    }

    public static DownData convertDownFromIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 77087, new Class[]{Intent.class}, DownData.class);
        if (result.isSupported) {
            return (DownData) result.result;
        }
        // Reads the lessonId, courseId, preload and isplayback extras. Missing ids default to 0
        // and missing playback to false.
        DownData downData = new DownData();
        try {
            downData.lessonId = intent.getLongExtra("lessonId", 0);
            downData.courseId = intent.getLongExtra("courseId", 0);
            downData.preload = (RoomDownInfoList) intent.getSerializableExtra("preload");
            // serverTotalResourceSize is copied only when a preload list was passed.
            if (downData.preload != null) {
                downData.serverTotalResourceSize = downData.preload.serverTotalResourceSize;
            }
            downData.lectureSwitch = downData.preload.getLectureSwitch();
            downData.isPlayBack = intent.getBooleanExtra("isplayback", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downData;
    }
}
