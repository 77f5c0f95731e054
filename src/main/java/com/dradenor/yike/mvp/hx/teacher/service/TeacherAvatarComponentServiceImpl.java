/*
 * Registers the teacher avatar service under the service name 老师头像 and supplies its configuration.
 * The constructor passes the host, player presenter, lecture view, user status manager and lesson
 * and class ids straight to the abstract base. configDiffConfigure builds an anonymous
 * TeacherComponentDiffConfigure that creates a plain TeacherVideoAvatarView for the given context
 * and returns no stream-only SurfaceView. Each method first asks PatchProxy whether it takes over
 * the call, and returns the proxied result if so.
 */
package com.dradenor.yike.mvp.hx.teacher.service;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.TeacherComponentDiffConfigure;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

@ServiceName(name = "老师头像")
public class TeacherAvatarComponentServiceImpl extends AbsTeacherAvatarComponentServiceImpl {
    /**
     * Static redirect handle that every PatchProxy.proxy call in this class receives together with
     * its method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeacherAvatarComponentServiceImpl(
            ComponentHost host,
            MvpVideoPlayerPresenter mPresenter,
            ViewGroup mLectureView,
            UserStatusManager userStatusManager,
            long mLessonId,
            long mClassId
    ) {
        super(host, mPresenter, mLectureView, userStatusManager, mLessonId, mClassId);
    }

    /**
     * 配置差异化配置实例;
     * 后续的各种差异化扩展;全部基于这个实例;
     */
    @Override
    public TeacherComponentDiffConfigure configDiffConfigure(
            Context context) {
        // PatchProxy gets the argument, the id 66372 and the parameter and return types; when
        // isSupported is true its result replaces the whole body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 66372,
                new Class[]{Context.class}, TeacherComponentDiffConfigure.class);
        if (result.isSupported) {
            return (TeacherComponentDiffConfigure) result.result;
        }
        // A new configurer is built on every call, so each caller gets its own instance.
        return new TeacherComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <AvatarView extends TeacherVideoAvatarView> AvatarView configTeacherAvatarView(
                    Context context) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                        66373, new Class[]{Context.class}, TeacherVideoAvatarView.class);
                if (result.isSupported) {
                    return (AvatarView) result.result;
                }
                // The cast to the caller's type parameter is unchecked; the object created is
                // always a TeacherVideoAvatarView itself.
                return (AvatarView) new TeacherVideoAvatarView(context);
            }

            @Override
            public SurfaceView subscribeStreamOnly(String streamAlias) {
                // Null means this configuration offers no SurfaceView for subscribing to a stream
                // by alias.
                return null;
            }
        };
    }
}
