/*
 * Standard, non-half math service for the student's own avatar. It adds nothing to the base
 * lifecycle except a diff configure, which makes the plugin build a plain TeacherVideoAvatarView.
 * Like the half variant, it lends out no avatar view.
 */
package com.dradenor.yike.mvp.students.me.math.service;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceDescription;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.me.math.MathOwnerComponentDiffConfigure;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

@ServiceDescription(name = "小数-自己头像预览")
public class MathOwnerComponentServiceImpl extends AbsMathOwnerComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MathOwnerComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, UserStatusManager userStatusManager,long courseId, long lessonId) {
        super(componentHost, videoPlayerPresenter, container, userStatusManager, courseId, lessonId);
    }

    @Override
    public MathOwnerComponentDiffConfigure configDiffConfigure() {
        // When a patch supports this call, its result replaces the configure built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77885, new Class[0], MathOwnerComponentDiffConfigure.class);
        if (proxyResult.isSupported) {
            return (MathOwnerComponentDiffConfigure) proxyResult.result;
        }
        return new MathOwnerComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Each call creates a new view. The cast below is unchecked, so the caller's
            // AvatarView type must accept a plain TeacherVideoAvatarView.
            public <AvatarView extends TeacherVideoAvatarView> AvatarView configStudentAvatarView(Context context) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77886, new Class[]{Context.class}, TeacherVideoAvatarView.class);
                if (proxyResult.isSupported) {
                    return (AvatarView) proxyResult.result;
                }
                // Unlike HalfOwnerVideoAvatarView, this uses the base class as it is, so no custom
                // avatar config or radii are applied.
                return (AvatarView) new TeacherVideoAvatarView(context);
            }
        };
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView borrowOwnerAvatarView() {
        // Callers of borrowOwnerAvatarView receive null from this service.
        return null;
    }

}
