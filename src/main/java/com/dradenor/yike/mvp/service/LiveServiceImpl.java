/*
 * On entering a class, stops preloading, pauses playback-cache downloads and cancels AI model
 * downloads through services found by lookup. It then marks the room as entered.
 */
package com.dradenor.yike.mvp.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ServiceLocator3;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.IPlaybackCacheServie;
import com.syronix.airclass.services.in.ai.IAIModelDownloadService;
import com.syronix.airclass.services.in.mvp.IMvpService;

@Route(path = "/mvpteachui/service/liveTime")
public class LiveServiceImpl implements ILiveTimeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEnterClass() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each service is optional: one that is not registered is skipped and the others still
        // run.
        IMvpService iMvpService = ServiceLocator3.getInstance().getService(IMvpService.class);
        if (iMvpService != null) {
            iMvpService.stopPreLoad(1);
        }
        IPlaybackCacheServie iPlaybackCacheServie = ServiceLocator3.getInstance().getService(IPlaybackCacheServie.class);
        if (iPlaybackCacheServie != null) {
            iPlaybackCacheServie.pauseAllDownload();
        }
        // Unlike the other two, the model download service comes from ServiceLocator2.
        IAIModelDownloadService iAIModelDownloadService = ServiceLocator2.getInstance().getService(IAIModelDownloadService.class);
        if (iAIModelDownloadService != null) {
            iAIModelDownloadService.cancelDownload();
        }
        // Set last and unconditionally, so StepManager sees the room as entered even when none of
        // the services was found.
        StepManager.hasEnterRoom = true;
    }

    @Override
    public void init(Context context) {
    }
}
