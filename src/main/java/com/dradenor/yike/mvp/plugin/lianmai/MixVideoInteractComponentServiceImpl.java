/*
 * Supplies the video-interaction component for the mixed live room by overriding
 * configDiffConfigure and isStatusOk of the abstract base. The configure object it builds resolves
 * a student's avatar view. The current user's own uid maps to the owner component's avatar, and
 * any other uid maps to the group-students component. Both components are looked up through
 * ControllerProvider on every call, and null is returned when the needed one is absent.
 */
package com.dradenor.yike.mvp.plugin.lianmai;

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
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;

public class MixVideoInteractComponentServiceImpl extends AbsVideoInteractComponentServiceImpl {
    /**
     * Static Robust redirect hook that every PatchProxy.proxy call in this class reads.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MixVideoInteractComponentServiceImpl(ComponentHost componentContext, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup parentView, UserStatusManager manager, long callMaster, long orderId) {
        super(componentContext, videoPlayerPresenter, parentView, manager, callMaster, orderId);
    }
    @Override
    public VideoInteractDiffConfigure configDiffConfigure() {
        // Robust guard: when a registered redirect supports this call, its result is returned and
        // the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72618, new Class[0], VideoInteractDiffConfigure.class);
        if (result.isSupported) {
            return (VideoInteractDiffConfigure) result.result;
        }
        // A fresh stateless configure is built on each call.
        return new VideoInteractDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <AvatarView extends BaseAvatarView> AvatarView getUserAvatarView(long studentUid) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(studentUid)}, this, changeQuickRedirect, false, 72619, new Class[]{Long.TYPE}, BaseAvatarView.class);
                if (result.isSupported) {
                    return (AvatarView) result.result;
                }
                long currentUid = AppContext2.getInstance().getUid();
                IVideoInteract2ComponentService.L.e("MixVideoInteractComponentServiceImpl", "融合直播间 getUserAvatarView studentUid=" + studentUid + " selfStreamId=" + currentUid);
                // For example, studentUid 1001 with current uid 1002 takes the group-students
                // path, while equal uids take the owner's avatar.
                if (currentUid != studentUid) {
                    IGroupStudentsComponentService component = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                    if (component != null) {
                        return (AvatarView) component.queryUserAvatarView(studentUid);
                    }
                } else {
                    IOwnerComponentService component = ControllerProvider.getInstance().getManager(IOwnerComponentService.class);
                    if (component != null) {
                        return component.getOwnerAvatarView();
                    }
                }
                // Reached only when the chosen component lookup returned null.
                return null;
            }
        };
    }


    @Override
    public boolean isStatusOk(BaseAvatarView baseAvatarView) {
        // Accepts every view, including null, so this status check never rejects an avatar.
        return true;
    }

}
