package com.dradenor.yike.mvp.plugin.flowerrecord;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.Marker21;

/** 妙笔生花服务接口定义 */
public interface IFlowerRecordComponentService extends Marker21 {

    /**
     * 开始录音
     * @param beginSource 背景音路径
     * @param timeMax 最大时长
     * @param firstCallback 录音结束回调
     */
    void startRecord(String beginSource, int timeMax, HybridWebView.ReturnCallback firstCallback);

    /** 停止录音*/
    void stopRecord();

    /**
     * 播放音频文件
     * @param callback 播放结束的回调
     */
    void startPlay(HybridWebView.ReturnCallback callback);

    /** 停止播放 */
    void stopPlay();

    /** 释放资源*/
    void releaseFlower();

    /** 获取混音后文件路径*/
    String getOutputPath();

    /** 获取courseId*/
    long getCourseId();

    /** 获取lessonId*/
    long getLessonId();
}
