/*
 * configComponentDiffConfigure reads the room type and the score-permission switch once, then
 * returns an anonymous configuration. That configuration hands its layout, inflation hook,
 * auto-hide delegate and eight visibility answers to ControlBarDiffDefaults, passing itself. Apart
 * from a null timer manager, only the score, clear-chat and definition answers are computed here,
 * from the two captured flags plus room lookups made at call time. The factory and its three
 * computed answers each let a Robust patch take over first.
 */
package com.dradenor.yike.mvp.plugin.bar.service;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ControlBarDiffDefaults;
import com.baidu.media.ComponentHost;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ServiceName;
import com.baidu.media.ConfigKeys;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

@ServiceName(name = "控制栏")
public class ControlBarComponentServiceImpl extends AbsControlBarComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ControlBarComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter mvpVideoPlayerPresenter, ViewGroup viewGroup, UserStatusManager userStatusManager, long courseId, long lessonId, boolean flag) {
        super(componentHost, mvpVideoPlayerPresenter, viewGroup, userStatusManager, courseId, lessonId, flag);
    }

    @Override
    public ControlBarComponentDiffConfigure configComponentDiffConfigure(final Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch handles the call, its result is returned as is and neither flag below is
        // read.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect2, false, 70387, new Class[]{Context.class}, ControlBarComponentDiffConfigure.class);
        if (proxy.isSupported) {
            return (ControlBarComponentDiffConfigure) proxy.result;
        }
        // Both flags are captured once when the configuration is built, so its answers keep these
        // values for the life of the object.
        final boolean isHalfType = RoomData.isHalfType((int) RoomData.getRoomType(this.courseId, this.lessonId));
        final boolean isSwitchEnabled = SwitchConfigs.isSwitchEnabled(this.courseId, this.lessonId, ConfigKeys.SCORE_PERMISSION);
        return new ControlBarComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean visibleFullScreenComponent() {
                // Each delegating method hands this configuration to a ControlBarDiffDefaults
                // helper; this one answers through shouldShowTimeLabel.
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
                // Passes the inflated root and this configuration to
                // ControlBarDiffDefaults.attachToGroup.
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
                // Returns null, so this variant supplies no AbsLiveTimerManager.
                return null;
            }

            @Override
            public boolean visibleScoreFunComponent() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70388, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Shown only when the score switch is on, the room is not half type and RoomData
                // does not report an HX room. For example, switch on, non-half room and an HX
                // course gives false. The HX check runs on every call.
                return isSwitchEnabled && !isHalfType && !RoomData.isHxType(ControlBarComponentServiceImpl.this.courseId, ControlBarComponentServiceImpl.this.lessonId);
            }

            @Override
            public boolean visibleClearChatMsgFunComponent() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70389, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Hidden in half-type rooms and in mixed rooms. The mix check is looked up on each
                // call.
                return !isHalfType && !RoomData.isMixRoom(ControlBarComponentServiceImpl.this.courseId, ControlBarComponentServiceImpl.this.lessonId);
            }

            @Override
            public boolean visibleDefinitionFunComponent() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70390, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // The reverse of the other two: only half-type rooms can show the definition
                // control, and then only if a teacher avatar service is registered and supports
                // teacher stream definition.
                if (!isHalfType) {
                    return false;
                }
                // Looked up from ControllerProvider at call time. A missing service counts as
                // unsupported rather than failing.
                ITeacherAvatarComponentService iTeacherAvatarComponentService = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
                if (iTeacherAvatarComponentService == null || !iTeacherAvatarComponentService.isSupportTeacherStreamDefinition()) {
                    return false;
                }
                return true;
            }
        };
    }
}
