package com.dradenor.yike.mvp.plugin.oralvideorecord.base;

/**
 * Callbacks the recorder uses to drive the recording UI, from camera preview through timer and
 * errors to finish.
 */
public interface IOralVideoRecordView {

    /**
     * 录制开始
     */
    void onStartRecord();

    /**
     * 预览开始，相机初始化成功
     */
    void onStartPreview();

    /**
     * 显示视频回放UI
     */
    void showVideoPlayView();

    /**
     * 录制时候错误
     *
     * @param type 错误类型
     */
    void onRecordError(String type);

    /**
     * 设置录制界面定时器
     * @param time 录制时长
     */
    void setRecordTimer(int time);

    /**
     * 录制完成
     */
    void setRecordFinish();
}
