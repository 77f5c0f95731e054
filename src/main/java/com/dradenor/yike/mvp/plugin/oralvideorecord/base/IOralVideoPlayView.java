package com.dradenor.yike.mvp.plugin.oralvideorecord.base;

/**
 * Callbacks the video player uses to drive the playback UI: progress, drag state, seek, prepare
 * and completion.
 */
public interface IOralVideoPlayView {

    /**
     * 设置播放器当前进度
     *
     * @param position 进度
     */
    void setPlayerCurrentPosition(int position);

    /**
     * 当前是否正在拖动进度条
     *
     * @return true 正在拖动进度条
     */
    boolean isDragingSeekBar();

    /**
     * 通知播放器播放完成
     */
    void notifyVideoPlayerCompleted();

    /**
     * seek播放完成
     */
    void onSeekCompleted();

    /**
     * 播放器准备好了
     *
     * @param dur 视频总时长
     */
    void notifyVideoPlayerPrepared(int dur);
}
