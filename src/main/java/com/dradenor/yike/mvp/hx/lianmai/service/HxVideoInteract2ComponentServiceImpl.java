/*
 * Group-class variant of the video mic component service. All behaviour comes from
 * AbsVideoInteractComponentServiceImpl; this class only supplies the per-variant configuration.
 * Its avatar lookup asks the controller provider for the group-students service at call time and
 * passes the requested uid straight through to it. Unlike the math variant, it does not restrict
 * the lookup to the current user.
 */
package com.dradenor.yike.mvp.hx.lianmai.service;

import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmai.second.AbsVideoInteractComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.second.VideoInteractDiffConfigure;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;

/**
 * 视频连麦 组件服务管理，依赖 {@link IGroupStudentsComponentService}
 *
 * @see com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService
 */
public class HxVideoInteract2ComponentServiceImpl extends AbsVideoInteractComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HxVideoInteract2ComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter mMvpVideoPlayerPresenter, ViewGroup rootContainer, UserStatusManager userStatusManager, long liveId, long classesId) {
        super(componentHost, mMvpVideoPlayerPresenter, rootContainer, userStatusManager, liveId, classesId);
    }

    @Override
    public VideoInteractDiffConfigure configDiffConfigure() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66085, new Class[0], VideoInteractDiffConfigure.class);
        if (proxyResult.isSupported) {
            return (VideoInteractDiffConfigure) proxyResult.result;
        }
        return new VideoInteractDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <AvatarView extends BaseAvatarView> AvatarView getUserAvatarView(long studentUid) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(studentUid)}, this, changeQuickRedirect, false, 66086, new Class[]{Long.TYPE}, BaseAvatarView.class);
                if (proxyResult.isSupported) {
                    return (AvatarView) proxyResult.result;
                }
                // The service is looked up on every call rather than cached, so the result
                // reflects whichever group-students service is registered at that moment. The
                // lookup is null when none is registered, and the method then returns null.
                IGroupStudentsComponentService queryInterface = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                if (queryInterface != null) {
                    // This is an unchecked cast to the caller's AvatarView type. A caller
                    // expecting a narrower type than the one the service returns gets a
                    // ClassCastException at its assignment.
                    return (AvatarView) queryInterface.queryUserAvatarView(studentUid);
                }
                return null;
            }
        };
    }
}
