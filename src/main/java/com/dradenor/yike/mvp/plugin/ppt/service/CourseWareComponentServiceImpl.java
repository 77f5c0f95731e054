/*
 * Plain courseware service: it keeps the base setup unchanged, gives the plugin no diff
 * configuration and never reports stream render mode.
 */
package com.dradenor.yike.mvp.plugin.ppt.service;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceName;
import com.baidu.homework.common.net.model.v1.PreLoadData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

@ServiceName(name = "课件")
public class CourseWareComponentServiceImpl extends AbsCourseWareComponentServiceImpl {

    public CourseWareComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPresenter, ViewGroup container, UserStatusManager userStatusManager,
                                          long courseId, long lessonId, PreLoadData preLoadData, boolean useX5Kit) {
        super(host, videoPresenter, container, userStatusManager, courseId, lessonId, preLoadData, useX5Kit);
    }

    /**
     * Returns false whatever the courseware visibility, replacing the base rule that maps hidden
     * courseware to true.
     */
    @Override
    public boolean isStreamRenderMode() {
        // 没有全流渲染模式，默认返回false
        return false;
    }

    /**
     * This null is passed straight to the PPTPlugin constructor as its diff configuration.
     */
    @Override
    public CourseWareComponentDiffConfigure configDiffConfigure(Context context) {
        return null;
    }

}
