/*
 * Chooses the full-screen presenter once at construction, either playback or live, and forwards
 * start, end and state queries to it. On lifecycle destroy it runs the base handling first and
 * then releases the presenter. Each public method uses the presenter only when PatchProxy does not
 * handle the call. When no presenter is set, each method does nothing or reports false.
 */
package com.dradenor.yike.mvp.plugin.camerafull;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.camerafull.input.CameraFullScreenRequest;
import com.dradenor.yike.mvp.plugin.camerafull.presenter.BaseCameraFullPresenter;
import com.dradenor.yike.mvp.plugin.camerafull.presenter.LiveCameraFullPresenterV2;
import com.dradenor.yike.mvp.plugin.camerafull.presenter.PlayBackCameraFullPresenter;

/**
 * 摄像头全屏控制器
 */
public class CameraFullScreenPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor: isPlayback picks PlayBackCameraFullPresenter, otherwise the
     * live V2 presenter.
     */
    private BaseCameraFullPresenter presenter;

    public CameraFullScreenPlugin(LiveBaseActivity activity, CameraFullScreenRequest mRequest, boolean isPlayback) {
        super(activity);
        if (isPlayback) {
            presenter = new PlayBackCameraFullPresenter(activity, mRequest);
        } else {
            presenter = new LiveCameraFullPresenterV2(activity, mRequest);
        }
    }

    public void startCameraFullScreen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70412, new Class[0], Void.TYPE).isSupported && presenter != null) {
            presenter.startCameraFullScreen();
        }
    }

    public void endCameraFullScreen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70413, new Class[0], Void.TYPE).isSupported && presenter != null) {
            presenter.endCameraFullScreen();
        }
    }

    /**
     * Reports the presenter's isOpen flag, which start sets and end clears.
     */
    public boolean isOpenCameraFullScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70414, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (presenter != null) {
            return presenter.isOpen();
        }
        return false;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 70415, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            // Base teardown runs first, then the presenter's release.
            super.onDestroy(owner);
            if (presenter != null) {
                presenter.release();
            }
        }
    }
}
