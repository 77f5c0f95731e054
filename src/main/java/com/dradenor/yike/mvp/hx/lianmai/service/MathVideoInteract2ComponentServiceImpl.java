/*
 * Single-user math variant of the video mic component service. Like the group variant, it only
 * supplies the configuration, but its avatar lookup resolves just the current user. Given a uid,
 * it logs that uid alongside this device's uid and returns null for anyone else. For the device's
 * own uid, it returns the owner avatar from the owner component service if one is registered.
 */
package com.dradenor.yike.mvp.hx.lianmai.service;

import android.view.ViewGroup;

import com.baidu.media.AppContext2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmai.second.AbsVideoInteractComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.second.VideoInteractDiffConfigure;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;

/**
 * 视频连麦 （小数视频连麦服务管理，依赖 {@link IOwnerComponentService}
 *
 * @see IVideoInteract2ComponentService
 */
public class MathVideoInteract2ComponentServiceImpl extends AbsVideoInteractComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MathVideoInteract2ComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter mMvpVideoPlayerPresenter, ViewGroup rootContainer, UserStatusManager userStatusManager, long liveId, long classesId) {
        super(componentHost, mMvpVideoPlayerPresenter, rootContainer, userStatusManager, liveId, classesId);
    }

    @Override
    public VideoInteractDiffConfigure configDiffConfigure() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66112, new Class[0], VideoInteractDiffConfigure.class);
        if (proxyResult.isSupported) {
            return (VideoInteractDiffConfigure) proxyResult.result;
        }
        return new VideoInteractDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <AvatarView extends BaseAvatarView> AvatarView getUserAvatarView(long studentUid) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(studentUid)}, this, changeQuickRedirect, false, 66113, new Class[]{Long.TYPE}, BaseAvatarView.class);
                if (proxyResult.isSupported) {
                    return (AvatarView) proxyResult.result;
                }
                // Holds the device's user id from AppContext2, which is the only uid this variant
                // can resolve to a view.
                long selfStreamId = AppContext2.getInstance().getUid();
                // This is logged at error level on every lookup, for matches and misses alike.
                IVideoInteract2ComponentService.L.e("MathVideoInteract2ComponentServiceImpl", "小数视频连麦二期 getUserAvatarView studentUid=" + studentUid + " selfStreamId=" + selfStreamId);
                // Example: with own uid 100, a lookup for 200 returns null here, while a lookup
                // for 100 continues to the owner service.
                if (selfStreamId != studentUid) {
                    return null;
                }
                IOwnerComponentService ownerServiceManager = ControllerProvider.getInstance().getManager(IOwnerComponentService.class);
                if (ownerServiceManager != null) {
                    // The owner view is returned directly; once the uid has matched, studentUid
                    // plays no further part.
                    return ownerServiceManager.getOwnerAvatarView();
                }
                return null;
            }
        };
    }
}
