/*
 * Carries the inputs of a playback download screen through an Intent: builderDownIntent packs
 * lesson, course and the Playback object, and convertDownFromIntent rebuilds a DownPlayBackData
 * from an Intent, deriving the download list from the Playback.
 */
package com.dradenor.yike.mvp.resourcedown.playback;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;

public class DownPlayBackData extends BaseDownData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built from playback in convertDownFromIntent; when it is null, serverTotalResourceSize keeps
     * its default.
     */
    public RoomDownInfoList downInfoList;
    public Playback playback;

    /**
     * Landscape and playback mode are always set to true, and the other values come from the
     * arguments. When the proxy reports support, its returned Intent is used instead.
     */
    public static Intent builderDownIntent(Context context, Class cls, long lessonId, long courseId, Playback playback, String fragmentTag) {
        Object[] objArr = {context, cls, new Long(lessonId), new Long(courseId), playback, fragmentTag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = Context.class;
        clsArr[1] = Class.class;
        clsArr[2] = Long.TYPE;
        clsArr[3] = Long.TYPE;
        clsArr[4] = Playback.class;
        clsArr[5] = String.class;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 77300, clsArr, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        BaseDownData.IntentBuilder b = new BaseDownData.IntentBuilder(context, cls, fragmentTag);
        b.setPlayBackData(playback);
        b.setLessonId(lessonId);
        b.setCourseId(courseId);
        b.setIsLandScape(true);
        b.setIsPlayBack(true);
        return b.build();
    }

    public static DownPlayBackData convertDownFromIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 77299, new Class[]{Intent.class}, DownPlayBackData.class);
        if (result.isSupported) {
            return (DownPlayBackData) result.result;
        }
        DownPlayBackData downPlayBackData = new DownPlayBackData();
        // Missing ids read as 0, and a missing isplayback extra reads as true.
        downPlayBackData.lessonId = intent.getLongExtra("lessonId", 0L);
        downPlayBackData.courseId = intent.getLongExtra("courseId", 0L);
        downPlayBackData.playback = (Playback) intent.getSerializableExtra("playback");
        // lectureSwitch is copied up into the base data, so code that reads BaseDownData sees the
        // playback's setting.
        downPlayBackData.lectureSwitch = downPlayBackData.playback.lectureSwitch;
        downPlayBackData.downInfoList = RoomDownInfoConverter.createPlayback(downPlayBackData.playback, downPlayBackData.courseId, downPlayBackData.lessonId);
        if (downPlayBackData.downInfoList != null) {
            downPlayBackData.serverTotalResourceSize = downPlayBackData.downInfoList.serverTotalResourceSize;
        }
        downPlayBackData.isPlayBack = intent.getBooleanExtra("isplayback", true);
        return downPlayBackData;
    }
}
