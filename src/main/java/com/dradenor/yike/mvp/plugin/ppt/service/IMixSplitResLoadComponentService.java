/*
 * Contract for the component that downloads courseware resources and shows their loading and error
 * layers. Callers start a download either generally or per tid with a success callback, query
 * completion, and ask whether an in-class download should continue for a lesson, time and course.
 */
package com.dradenor.yike.mvp.plugin.ppt.service;

import com.baidu.media.SignalModel;
import com.baidu.media.IComponentService;
import com.dradenor.yike.mvp.plugin.ppt.callback.ILoadSuccessCallback;

/**
 * 课件下载逻辑抽象component
 */

public interface IMixSplitResLoadComponentService extends IComponentService {

    /**
     * 开始下载课件
     */
    void startDown();

    void showLoading();

    /**
     * 资源下载进度状态
     * @param status
     */
    void showError(int status);

    /**
     * 关闭所有图层
     */
    void dismissAllView();

    /**
     * 关闭Loading
     */
    void dismissLoading();

    /**
     * 关闭错误布局
     */
    void dismissErrorView();

    boolean getDownloadComplete();

    /**
     * 检测是否需要继续下载
     */
    boolean checkNeedDownInClass(long lessonId, long time, long courseId);

    void startDownByTid(long tid, SignalModel loadTask, int status, ILoadSuccessCallback callback);
}
