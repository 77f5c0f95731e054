/*
 * Routed service that starts the live, mixed-room and playback classroom pages and starts or stops
 * resource and skin preloading. Each method first asks PatchProxy whether a hot patch handles the
 * call, and returns at once if it does; otherwise it hands the work to a singleton helper.
 * Entering a live room first notifies the live-time service and builds preload data from the two
 * ids. Only when that data and the activity are both non-null does it pass them to
 * MvpPageDispatcher; every other outcome ends in a failure toast. The instance keeps no state
 * besides the static patch hook.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.FlowLogger;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.dashvaderdownload.GuardDownLoadDispatcher;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.playback.MvpPlayBackEntryHelper;
import com.dradenor.yike.mvp.playback.PlaybackEnterInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreSkinDownLoadManager;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

import java.util.Map;

/**
 * ARouter registers this implementation under MVP_ENTER_SERVICE, so callers obtain it by that path
 * rather than by constructing it.
 */
@Route(path = RouterAddress.MVP_ENTER_SERVICE)
public class MvpEnterServiceImpl implements IMvpService {
    /**
     * Robust hot-patch hook that PatchProxy reads at the top of every method to decide whether a
     * patched body runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared failure path for enterLivePage; it shows a short toast saying classroom
     * initialization failed and asking the user to retry.
     */
    private void enterError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showShortToast("教室初始化失败，请重试");
    }

    @Override
    public void enterLivePage(Activity activity, long j, long j2, String str, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(j), new Long(j2), str, map}, this, changeQuickRedirect, false, 77509, new Class[]{Activity.class, Long.TYPE, Long.TYPE, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The live-time service is optional here; if the locator returns null, the notification is
        // skipped and entry continues.
        ILiveTimeService iLiveTimeService = ServiceLocator2.getInstance().getService(ILiveTimeService.class);
        if (iLiveTimeService != null) {
            iLiveTimeService.onEnterClass();
        }
        // The converter takes the ids as (j2, j), while enterRoom below takes (j, j2); keep each
        // call's order when editing.
        RoomDownInfoList createPreloadData = RoomDownInfoConverter.createPreloadData(j2, j);
        if (createPreloadData != null) {
            // This debug toast only reports which container ContainerUtil selects for this data;
            // it does not change the routing that follows.
            DebugUtil.debugToast(ContainerUtil.isUseContainer(createPreloadData) ? "灰度开关打开，使用新容器" : "灰度开关关闭，使用旧容器");
        }
        // A null preload result or a null activity falls through to enterError, so the caller
        // always gets either a page or a toast.
        if (createPreloadData != null && activity != null) {
            try {
                L.e("MvpLiveEntryHelper", "Preloading 请求成功，开始进入下载页...");
                // The dispatcher's destination status is set from this request's preload data
                // before enterRoom runs, so the entry uses the current status.
                MvpPageDispatcher.getInstance().updateDestStatus(createPreloadData.destStatus);
                MvpPageDispatcher.getInstance().enterRoom(activity, j, j2, createPreloadData, str, 0);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                L.e("MvpLiveEntryHelper", "enterLivePage exception = " + e.getMessage());
                enterError();
                return;
            }
        }
        enterError();
    }

    @Override
    public void enterMixRoomPage(Activity activity, long j, long j2, String str, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(j), new Long(j2), str, bundle}, this, changeQuickRedirect, false, 77511, new Class[]{Activity.class, Long.TYPE, Long.TYPE, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike enterLivePage, a failure here is only logged and the user sees no toast.
        try {
            MixPageDispatcher.getInstance().enterMixRoomDispatchPage(activity, j, j2, str);
        } catch (Exception e) {
            e.printStackTrace();
            FlowLogger.debug("enterMixRoomPage Exception:" + e.getMessage());
        }
    }

    @Override
    public void enterPlayBackPage(Activity activity, long j, long j2, long j3, long j4, String str) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(j), new Long(j2), new Long(j3), new Long(j4), str}, this, changeQuickRedirect, false, 77513, new Class[]{Activity.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The builder takes (j2, j) and then receives the net course id, net lesson id and source
        // before the playback page opens.
        MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(activity, new PlaybackEnterInfo.InfoBuilder(j2, j).setNetCourseId(j3).setNetLessonId(j4).setFrom(str).build());
    }

    @Override
    public void invokeWhenCourseInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing expired recorded videos waits 5000 ms on the main looper, so it runs after
        // course init has returned rather than inside that call.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77519, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VideoRecordHelper.getInstance().clearExpiredVideos();
            }
        }, 5000L);
    }

    @Override
    public void startPreLoad(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 77514, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        GuardDownLoadDispatcher.getInstance().preLoadData(activity);
    }

    @Override
    public void startPreSkinLoad(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 77515, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        PreSkinDownLoadManager.getInstance().preLoadSkins(activity);
    }

    @Override
    public void stopPreLoad(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 77517, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The int is passed through unchanged to the download dispatcher.
        GuardDownLoadDispatcher.getInstance().stopPreLoadData(i);
    }

    @Override
    public void stopPreSkinLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PreSkinDownLoadManager.getInstance().clear();
    }

    /**
     * Shorter playback entry that sets only the two ids and the source on the builder, leaving the
     * net course and lesson ids unset.
     */
    public void enterPlayBackPage(Activity activity, long j, long j2, String str) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(j), new Long(j2), str}, this, changeQuickRedirect, false, 77512, new Class[]{Activity.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(activity, new PlaybackEnterInfo.InfoBuilder(j2, j).setFrom(str).build());
    }

    /**
     * Nothing to set up; every method works through singletons fetched on each call.
     */
    @Override
    public void init(Context context) {
    }
}
