/*
 * Static helpers that build the Intents for the resource download screen and for entering a
 * recorded room. buildDownloadIntent picks the download activity class and delegates to
 * buildIntent, which fills a BaseDownData.IntentBuilder. buildEnterRecordRoomIntent reports the
 * room entry and fills an MvpData.IntentBuilder. Each method first offers its arguments to the
 * PatchProxy hook as a static call, with a null target, and returns the hook's Intent if the hook
 * handled the call.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.media.MultiProcessConfig;
import com.baidu.media.LessonReporter;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;

public class MixIntentBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent buildDownloadIntent(Activity activity, long lessonId, long courseId, RoomDownInfoList preLoadData, boolean isPlayback) {
        // isPlayback travels to the hook as a Byte, 1 for true and 0 for false. The value and type
        // arrays must keep the parameters' order.
        Object[] objArr = new Object[]{activity, new Long(lessonId), new Long(courseId), preLoadData, new Byte(isPlayback ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MixIntentBuilder.changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = Activity.class;
        clsArr[1] = Long.TYPE;
        clsArr[2] = Long.TYPE;
        clsArr[3] = RoomDownInfoList.class;
        clsArr[4] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 77244, clsArr, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // Both conditions are needed for the separate-process activity, so a non-playback lesson
        // gets DownLoadActivity even when multi-process playback is on. Either way the source
        // passed on is "permission".
        if (MultiProcessConfig.isPlaybackMultiProcess(true) && isPlayback) {
            return buildIntent(activity, DownLoadProcessActivity.class, lessonId, courseId, preLoadData, "permission");
        }
        return buildIntent(activity, DownLoadActivity.class, lessonId, courseId, preLoadData, "permission");
    }

    /**
     * cls is the activity the intent opens, and from is passed to the builder as the source. The
     * intent is always set to landscape and marked as not playback, whatever the caller passes.
     */
    public static Intent buildIntent(Context activity, Class cls, long lessonId, long courseId, RoomDownInfoList preLoadData, String from) {
        Object[] objArr = new Object[]{activity, cls, new Long(lessonId), new Long(courseId), preLoadData, from};
        ChangeQuickRedirect changeQuickRedirect = MixIntentBuilder.changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = Context.class;
        clsArr[1] = Class.class;
        clsArr[2] = Long.TYPE;
        clsArr[3] = Long.TYPE;
        clsArr[4] = RoomDownInfoList.class;
        clsArr[5] = String.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 77243, clsArr, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // Preload data, lesson and course ids are copied onto the builder, and build() produces
        // the final Intent.
        BaseDownData.IntentBuilder builder = new BaseDownData.IntentBuilder(activity, cls, from);
        builder.setPreLoadData(preLoadData);
        builder.setLessonId(lessonId);
        builder.setCourseId(courseId);
        builder.setIsLandScape(true);
        builder.setIsPlayBack(false);
        return builder.build();
    }

    public static Intent buildEnterRecordRoomIntent(Context context, long lessonId, long courseId, Class<? extends AbsLiveRoomActivity> cls, Init info, String from) {
        Object[] objArr = new Object[]{context, new Long(lessonId), new Long(courseId), cls, info, from};
        ChangeQuickRedirect changeQuickRedirect = MixIntentBuilder.changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = Context.class;
        clsArr[1] = Long.TYPE;
        clsArr[2] = Long.TYPE;
        clsArr[3] = Class.class;
        clsArr[4] = Init.class;
        clsArr[5] = String.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 77245, clsArr, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // The entry is reported before the intent is built, so it is counted even if the caller
        // never starts the intent.
        LessonReporter.reportEnterRoom(lessonId);
        // A null class falls back to the record room class chosen by MvpEntryStrategy.
        if (cls == null) {
            cls = MvpEntryStrategy.getRecordClass();
        }
        // Unlike buildIntent, no preload data or playback flag is set here; the Init data is
        // attached instead, along with the ids and landscape.
        return new MvpData.IntentBuilder(context, cls, from).setInitData(info).setLessonId(lessonId).setCourseId(courseId).setIsLandScape(true).build();
    }
}
