package com.dradenor.yike.mvp.video;

/**
 * 说明: 订阅的地方
 * 注意: 禁止混淆
 */
@Deprecated
public class SubscriberFrom {
    // 上课前观看视频学生列表
    public static final int BEFORECLASS_STUDENTLISTFRAGMENT = 1;
    // 上课中观看视频学生列表
    public static final int INCLASS_STUDENTLISTFRAGMENT = 2;
    // 上课前观看老师视频
    public static final int BEFORECLASS_TEACHER_VIDEO = 3;
    // 上课中看自己，相机回显
    public static final int INCLASS_CAMERA_FULLSCREEN = 4;
    // 连麦
    public static final int VIDEO_MIC_EVENT = 5;
    // 声音变化
    public static final int VOLUME_EVENT = 6;
}
