package com.dradenor.yike.mvp.plugin.videoplayer;

/**
 * 播放状态回调
 */
public interface IVideoPlayerCallback {
    /**
     * 视频尺寸变化
     */
    void onVideoSizeChange(int width, int height, int unitPixels);

    /**
     * 第一帧
     */
    void onFirstVideoOrAudio(int state);

    /**
     * 收到信令
     */
    void onSignal(long timeStamp, long stampLength, int code);

    /**
     * 播放准备好
     */
    void onPrepared();

    /**
     * seek完成
     */
    void onSeekCompleted();

    /**
     * 播放完成
     */
    void onCompleted();

    /**
     * 播放停止
     */
    void onStopped();

    /**
     * 播放错误
     */
    void onError(int errorCode);

    /**
     * 播放buffer开始
     */
    void onBufferStart();

    /**
     * 播放buffer结束
     */
    void onBufferEnd(int duration);
}
