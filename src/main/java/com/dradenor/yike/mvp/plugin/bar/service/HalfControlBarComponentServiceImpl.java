/*
 * Deprecated control bar service whose configuration makes no room lookups. Like
 * ControlBarComponentServiceImpl, it delegates layout, inflation, auto-hide and the same eight
 * visibility answers to ControlBarDiffDefaults. Unlike it, score, clear-chat and definition are
 * hard-coded to hidden and no timer manager is returned. A Robust patch may replace the whole
 * configuration before it is built.
 */
package com.dradenor.yike.mvp.plugin.bar.service;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.media.ControlBarDiffDefaults;
import com.baidu.media.ComponentHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

@Deprecated
public class HalfControlBarComponentServiceImpl extends AbsControlBarComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HalfControlBarComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter mvpVideoPlayerPresenter, ViewGroup viewGroup, UserStatusManager userStatusManager, long courseId, long lessonId, boolean flag) {
        super(componentHost, mvpVideoPlayerPresenter, viewGroup, userStatusManager, courseId, lessonId, flag);
    }

    @Override
    public ControlBarComponentDiffConfigure configComponentDiffConfigure(final Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patched result is returned directly; otherwise a fresh configuration object is built
        // on each call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect2, false, 70391, new Class[]{Context.class}, ControlBarComponentDiffConfigure.class);
        if (proxy.isSupported) {
            return (ControlBarComponentDiffConfigure) proxy.result;
        }
        // Nothing is captured from the service, so every answer is fixed except those decided by
        // ControlBarDiffDefaults.
        return new ControlBarComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean visibleFullScreenComponent() {
                // Each delegating method passes this configuration to a ControlBarDiffDefaults
                // helper; the full-screen answer comes from shouldShowTimeLabel.
                return ControlBarDiffDefaults.shouldShowTimeLabel(this);
            }

            @Override
            public boolean visiblePauseAndResumeFunComponent() {
                return ControlBarDiffDefaults.shouldShowQuality(this);
            }

            @Override
            public boolean visibleHelpCenterFunComponent() {
                return ControlBarDiffDefaults.shouldShowPlayButton(this);
            }

            @Override
            public boolean visibleKeyLabelFunComponent() {
                return ControlBarDiffDefaults.shouldHideVolume(this);
            }

            @Override
            public boolean visibleFastModeFunComponent() {
                return ControlBarDiffDefaults.shouldShowProgress(this);
            }

            @Override
            public boolean visibleLabelListFunComponent() {
                return ControlBarDiffDefaults.shouldShowSpeed(this);
            }

            @Override
            public void onLayoutInflated(ViewGroup viewGroup) {
                ControlBarDiffDefaults.attachToGroup(this, viewGroup);
            }

            @Override
            public boolean visibleOnlyTeacherChatComponent() {
                return ControlBarDiffDefaults.shouldShowDanmaku(this);
            }

            @Override
            public boolean visibleSpeedFunComponent() {
                return ControlBarDiffDefaults.shouldShowFullscreenButton(this);
            }

            @Override
            public int getLayout() {
                return ControlBarDiffDefaults.getLayoutResId(this);
            }

            @Override
            public LiveControlBar.MediaTimeHandler configAutoDelayHideControlBarDelegate(LiveControlBar liveControlBar) {
                return ControlBarDiffDefaults.createMediaTimeHandler(this, liveControlBar);
            }

            @Override
            public AbsLiveTimerManager configLiveTimeManager(LiveControlBar liveControlBar) {
                // Null: this variant creates no AbsLiveTimerManager.
                return null;
            }

            @Override
            public boolean visibleScoreFunComponent() {
                // Fixed false with no patch hook, unlike the room-based answer in
                // ControlBarComponentServiceImpl, so the score entry never appears.
                return false;
            }

            @Override
            public boolean visibleClearChatMsgFunComponent() {
                // Clear-chat is always hidden here, whatever the room type.
                return false;
            }

            @Override
            public boolean visibleDefinitionFunComponent() {
                // Definition switching is always hidden, and no teacher avatar service is
                // consulted.
                return false;
            }
        };
    }
}
