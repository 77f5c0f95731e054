/*
 * Half-layout math service for the student's own avatar. It takes all of its lifecycle and
 * listener wiring from AbsMathOwnerComponentServiceImpl. It supplies only a diff configure, which
 * makes the avatar plugin build a HalfOwnerVideoAvatarView, and it lends out no avatar view.
 */
package com.dradenor.yike.mvp.students.me.math.half.service;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceDescription;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.me.math.MathOwnerComponentDiffConfigure;
import com.dradenor.yike.mvp.students.me.math.half.component.HalfOwnerVideoAvatarView;
import com.dradenor.yike.mvp.students.me.math.service.AbsMathOwnerComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

@ServiceDescription(name = "半身-小数-自己预览头像")
public class HalfMathOwnerComponentServiceImpl extends AbsMathOwnerComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HalfMathOwnerComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        // The base constructor calls init, which builds the plugin. configDiffConfigure here reads
        // no fields of this class, so it does not depend on this constructor having finished.
        super(componentHost, videoPlayerPresenter, container, userStatusManager, courseId, lessonId);
    }

    @Override
    public MathOwnerComponentDiffConfigure configDiffConfigure() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77872, new Class[0], MathOwnerComponentDiffConfigure.class);
        if (proxyResult.isSupported) {
            return (MathOwnerComponentDiffConfigure) proxyResult.result;
        }
        // A new configure object is returned on each call, and each configStudentAvatarView call
        // creates a new view.
        return new MathOwnerComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <AvatarView extends TeacherVideoAvatarView> AvatarView configStudentAvatarView(Context context) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77873, new Class[]{Context.class}, TeacherVideoAvatarView.class);
                if (proxyResult.isSupported) {
                    return (AvatarView) proxyResult.result;
                }
                // The cast is unchecked, so the caller's AvatarView type must be a supertype of
                // HalfOwnerVideoAvatarView. Otherwise the assignment fails at the call site.
                return (AvatarView) new HalfOwnerVideoAvatarView(context);
            }
        };
    }


    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView borrowOwnerAvatarView() {
        // This variant lends out no avatar view, so callers of borrowOwnerAvatarView receive null.
        return null;
    }

}
