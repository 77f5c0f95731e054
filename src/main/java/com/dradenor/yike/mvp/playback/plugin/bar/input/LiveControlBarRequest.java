package com.dradenor.yike.mvp.playback.plugin.bar.input;

import android.widget.ImageView;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

/**
 * 底部进度条回调
 */
public interface LiveControlBarRequest extends BaseRequester {

    /**
     * h5暂停播放
     */
    public void notifyH5PausePlay();
    /**
     * h5继续播放
     */
    public void notifyH5ResumePlay();
    /**
     * 只截屏不进行保存
     *
     * @return
     */
    boolean capture();
    /**
     * 切换全屏
     *
     * @param imageView
     */
    void fullScreen(ImageView imageView);
    /**
     * 退出页面
     *
     */
    void quitPage();

    /**
     * 是否为全屏
     *
     * @return
     */
    boolean isFullScreen();

    /**
     * 调用速度帧的方法
     */
    void setSpeed(float speedTime);
}
