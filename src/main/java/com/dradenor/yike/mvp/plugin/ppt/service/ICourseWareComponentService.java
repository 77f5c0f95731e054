/*
 * Contract a component service offers for the courseware area. It takes head and picture data,
 * toggles visibility, reports capture, half-height and stream render modes, and supplies cover,
 * video and status views, along with the stream id used in stream render mode.
 */
package com.dradenor.yike.mvp.plugin.ppt.service;

import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.media.IComponentService;

public interface ICourseWareComponentService extends IComponentService {
    void injectData2CourseWare(String head, String warePicPath);

    /**
     * 是否可点击截图
     */
    boolean isCanCapture();

    /**
     * 是否是半高模式
     */
    boolean isHalfContainer();

    /**
     * The floating button implementation calls this with false when the button is shown and with
     * true when it is clicked.
     */
    void visibilityCourseWareComponent(boolean visibility);

    int getCurrentPptStatus();

    void onGetActivityResult(int requestCode,int resultCode,Intent data);

    /**
     * 获取封面
     *
     * @return view
     */
    ViewGroup getCoverView();

    /**
     * 是否是流渲染模式
     */
    boolean isStreamRenderMode();

    /**
     * 设置流渲染模式下的streamId
     *
     * @param streamId
     */
    void configStreamIdWhenStreamRenderMode(String streamId);

    /**
     * 获取流渲染模式下的streamId
     */
    String getStreamIdWhenStreamRenderMode();

    /**
     * 获取视频区域
     *
     * @param style
     */
    ViewGroup getVideoArea(int style);

    /**
     * 获取ppt状态view
     */
    ViewGroup getPPTStatusView();

    /**
     * 更新课件页面展示
     * @param visible 是否可见
     */
    void setCoursewareControlShowing(boolean visible);
}
