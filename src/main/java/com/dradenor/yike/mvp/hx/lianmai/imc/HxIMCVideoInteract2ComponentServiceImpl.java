/*
 * Builds the IMC video-interaction component that differs from
 * AbsIMCVideoInteractComponentServiceImpl only in the VideoInteractDiffConfigure it supplies. The
 * six-argument constructor passes isIMCSmallClz as false. The returned configure resolves a
 * student's avatar view by uid through whichever IGroupStudentsComponentService ControllerProvider
 * holds, and returns null when none is registered.
 */
package com.dradenor.yike.mvp.hx.lianmai.imc;

import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmai.second.VideoInteractDiffConfigure;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;

public class HxIMCVideoInteract2ComponentServiceImpl extends AbsIMCVideoInteractComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HxIMCVideoInteract2ComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter vpp, ViewGroup liveContainer, UserStatusManager userStatusManager, long userID, long classId) {
        this(componentHost, vpp, liveContainer, userStatusManager, userID, classId, false);
    }

    public HxIMCVideoInteract2ComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter vpp, ViewGroup liveContainer, UserStatusManager userStatusManager, long userID, long classId, boolean isIMCSmallClz) {
        super(componentHost, vpp, liveContainer, userStatusManager, userID, classId, isIMCSmallClz);
    }

    @Override
    public VideoInteractDiffConfigure configDiffConfigure() {
        // When a Robust patch is loaded for this method, PatchProxy reports isSupported and its
        // result is returned instead of the default configure below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65934, new Class[0], VideoInteractDiffConfigure.class);
        if (result.isSupported) {
            return (VideoInteractDiffConfigure) result.result;
        }
        // Each call creates a new anonymous configure, so two calls never return the same
        // instance.
        return new VideoInteractDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <AvatarView extends BaseAvatarView> AvatarView getUserAvatarView(long uid) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 65935, new Class[]{Long.TYPE}, BaseAvatarView.class);
                if (result.isSupported) {
                    return (AvatarView) result.result;
                } else {
                    // The service is looked up on every call rather than cached, so the result
                    // follows whatever is registered at that moment. The cast to AvatarView is
                    // unchecked, so a caller binding AvatarView to a narrower subclass than the
                    // service returns fails at its own call site.
                    IGroupStudentsComponentService compService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                    if (compService != null) {
                        return (AvatarView) compService.queryUserAvatarView(uid);
                    }
                    return null;
                }
            }
        };
    }
}
