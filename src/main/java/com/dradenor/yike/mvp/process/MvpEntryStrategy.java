/*
 * Static helpers that pick entry classes for the live modules. getDownIntent chooses the
 * multi-process or single-process download activity from MultiProcessConfig and builds the intent
 * through DownData. Three lookups resolve the small-group live, small-group playback and recording
 * classes from services found through ServiceFactory, and each returns null when its service has
 * no implementation.
 */
package com.dradenor.yike.mvp.process;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.baidu.media.MultiProcessConfig;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mix.IMixSplitService;
import com.syronix.airclass.services.in.mvp.IXiaoZuClazzService;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

public class MvpEntryStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent getDownIntent(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList) {
        Class cl;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), roomDownInfoList}, null, changeQuickRedirect, true, 76278, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The two branches differ only in the activity class; course, lesson, room list and the
        // "permission" argument are passed the same way. For example, with multi-process on,
        // DownLoadProcessActivity is the target.
        if (MultiProcessConfig.isLiveMultiProcess()) {
            Log.e("YKProcess_mvp", "getDownIntent 【下载页面】开启 【多进程】....");
            cl = DownLoadProcessActivity.class;
            return DownData.builderDownIntent(activity, cl, courseId, lessonId, roomDownInfoList, "permission");
        } else {
            Log.e("YKProcess_mvp", "getDownIntent 【下载页面】 使用 【单进程】....");
            cl = DownLoadActivity.class;
            return DownData.builderDownIntent(activity, cl, courseId, lessonId, roomDownInfoList, "permission");
        }

    }

    public static Class getMvpClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76279, new Class[0], Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        // This class keeps no result and looks the service up on every call, so callers must
        // handle null, as PreTargetIntentImp does for getRecordClass.
        IXiaoZuClazzService service = ServiceFactory.getService(IXiaoZuClazzService.class);
        if (service != null) {
            return service.getXiaozuLiveTargetClass();
        }
        Log.e("YKProcess_mvp", "getMvpClass()【异常】，未找到小组直播间解耦服务实现");
        return null;
    }

    public static Class<? extends IPlaybackActivity> getMvpPlayBackClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76281, new Class[0], Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        // Same null contract as getMvpClass, but the returned class is typed to IPlaybackActivity.
        IXiaoZuClazzService service = ServiceFactory.getService(IXiaoZuClazzService.class);
        if (service != null) {
            return service.getXiaozuPlaybackTargetClass();
        }
        Log.e("YKProcess_mvp", "getMvpPlayBackClass()【异常】，未找到小组回放解耦服务实现");
        return null;
    }

    public static Class getRecordClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76280, new Class[0], Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        // Uses IMixSplitService rather than IXiaoZuClazzService, and logs under the YKProcess_mix
        // tag.
        IMixSplitService service = ServiceFactory.getService(IMixSplitService.class);
        if (service != null) {
            return service.getRecordClass();
        }
        Log.e("YKProcess_mix", "getRecordClass()【异常】，未找到融合直播间解耦服务实现");
        return null;
    }
}
