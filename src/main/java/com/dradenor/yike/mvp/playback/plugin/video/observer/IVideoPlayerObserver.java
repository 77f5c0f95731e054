/*
 * Callback contract for video playback events: play start (with whether it resumes from pause),
 * prepare, stop, pause, resume, completion, errors, progress ticks, buffering, first rendered
 * frame, the three seek phases, view size changes, signals and page flips.
 */
package com.dradenor.yike.mvp.playback.plugin.video.observer;

public interface IVideoPlayerObserver {

    void startPlay(boolean fromPause);

    void onPrepared();

    void onStopped();

    void onPause();

    void onResume();

    void onCompleted();

    void onError(int errorCode);

    /**
     * 播放进度回调
     */
    void onTimeCount(int time);

    /**
     * 开始缓冲
     */
    void onBufferStart();

    /**
     * 结束缓冲
     */
    void onBufferEnd(int time);

    /**
     * 第一帧视频或音频已渲染。
     */
    void onFirstVideoOrAudio(int type);

    /**
     * 执行seek之前。
     */
    void onPreSeek();

    void onStartSeek();

    void onSeekCompleted();

    /**
     * 视频宽高变化的通知回调
     */
    void onVideoSizeChange(int gLview, int gLViewH, int page);

    void onSignal(long code, long position, int type);

    void onFlipPage();
}
