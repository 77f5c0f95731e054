/*
 * Study-room variant of the course-ware component service. It passes every constructor argument on
 * to AbsCourseWareComponentServiceImpl, switches the component visible as soon as it is built, and
 * supplies no diff configuration.
 */
package com.dradenor.yike.mvp.ssr.service;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceName;
import com.baidu.homework.common.net.model.v1.PreLoadData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.ppt.service.AbsCourseWareComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

@ServiceName(name = "自习室课件")
public class SsrCourseWareComponentServiceImpl extends AbsCourseWareComponentServiceImpl {

    /**
     * Robust patch hook for this class; when a patch is loaded here, PatchProxy.proxy can take
     * over the overridden methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SsrCourseWareComponentServiceImpl(ComponentHost controllerProvider, MvpVideoPlayerPresenter presenter, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId, PreLoadData preLoadData, boolean isVideoMode) {
        super(controllerProvider, presenter, container, userStatusManager, courseId, lessonId, preLoadData, isVideoMode);
        // Runs after super returns, so the base service is fully built before visibility is turned
        // on.
        visibilityCourseWareComponent(true);
    }

    @Override
    public CourseWareComponentDiffConfigure configDiffConfigure(Context context) {
        // Returns null unconditionally, and unlike the other overrides it has no patch check.
        return null;
    }

    @Override
    public void visibilityCourseWareComponent(boolean visibility) {
        // If a patch handles the call, the base visibility change is skipped entirely; the boolean
        // is boxed as byte 1 or 0 for the proxy.
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77737, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.visibilityCourseWareComponent(visibility);
    }
}
