/*
 * Exposes a router service that stops the camera preview and fast-mode publishing of a live-class
 * activity's video presenter, which it reaches through the activity's presenter.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.router.service.LiveMVPActionService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.video.StreamPlayerController;

/**
 * Registered under this route path, so callers get it as a LiveMVPActionService through the
 * router; init does nothing.
 */
@Route(path = "/mvpteachui/service/mvpAction")
public class LiveMVPActionUtil implements LiveMVPActionService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    /**
     * 停止相机推流
     */
    @Override
    public void routerStopPreviewVideo(Activity activity) {
        // When PatchProxy reports the call as supported, the body is skipped; the same guard opens
        // the methods of the other classes here.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 78219, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Activities that are not IActivity, or that have no video presenter, are left alone.
        if (activity instanceof IActivity) {
            StreamPlayerController videoPresenter = ((IActivity) activity).getPresenter().getVideoPresenter();
            if (videoPresenter != null) {
                videoPresenter.stopPreview();
                videoPresenter.stopFastModePublish();
            }
        }
    }
}
