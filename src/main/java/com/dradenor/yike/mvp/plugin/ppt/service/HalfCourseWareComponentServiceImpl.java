/*
 * Half-body courseware service. The base constructor builds the plugin with a HalfPPTStatusView
 * and a corner radius from pptRadius. This constructor then sets the initial visibility from the
 * user's live status. Each visibility change shows either the courseware view or the teacher
 * avatar component, never both.
 */
package com.dradenor.yike.mvp.plugin.ppt.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ServiceName;
import com.baidu.homework.common.net.model.v1.PreLoadData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.ppt.view.HalfPPTStatusView;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

@ServiceName(name = "半身课件")
public class HalfCourseWareComponentServiceImpl extends AbsCourseWareComponentServiceImpl {

    public HalfCourseWareComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPresenter, ViewGroup container, UserStatusManager userStatusManager,
                                              long courseId, long lessonId, PreLoadData preLoadData, boolean useX5Kit) {
        super(host, videoPresenter, container, userStatusManager, courseId, lessonId, preLoadData, useX5Kit);
        // This runs after the base constructor has added courseWareView, so the visibility call
        // acts on a real view; this private init is separate from the base class's own init.
        init();
    }


    /**
     * For example, liveStatus 1 gives visibility false, which shows the avatar and sets the
     * courseware view to GONE; any other status shows the courseware.
     */
    private void init() {
        // 默认课件，直播状态为 1 时显示教头
        visibilityCourseWareComponent(1 != userStatusManager.liveStatus);
    }

    @Override
    public CourseWareComponentDiffConfigure configDiffConfigure(Context context) {
        return new CourseWareComponentDiffConfigure() {
            @Override
            public <StatusView extends PPTStatusView> StatusView configPptStatusView(Context context) {
                // The unchecked cast relies on the caller's StatusView type accepting a
                // HalfPPTStatusView.
                return (StatusView) new HalfPPTStatusView(context);
            }

            @Override
            public int configRadius() {
                // 半身样式PPT圆角默认为8
                return pptRadius();
            }
        };
    }

    /**
     * Public and non-final, so a subclass can change the radius of 8; it is read when the base
     * constructor builds the configuration.
     */
    public int pptRadius() {
        return 8;
    }

    @Override
    public void visibilityCourseWareComponent(boolean visibility) {
        super.visibilityCourseWareComponent(visibility);
        // The avatar service is looked up on every call; if it is missing, only courseWareView
        // changes.
        final ITeacherAvatarComponentService teacherAvatarService = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
        if (courseWareView != null) {
            if (visibility) {
                //PPT
                courseWareView.setVisibility(View.VISIBLE);
                if (teacherAvatarService != null) {
                    teacherAvatarService.visibilityTeacherAvatarComponent(false);
                }
            } else {
                //教头
                if (teacherAvatarService != null) {
                    teacherAvatarService.visibilityTeacherAvatarComponent(true);
                }
                courseWareView.setVisibility(View.GONE);
            }
        }
    }

}
