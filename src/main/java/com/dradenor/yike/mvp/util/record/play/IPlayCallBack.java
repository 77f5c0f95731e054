/*
 * Events a playback listener receives; PlayCallBackSubject forwards each to all registered
 * listeners, and FEMediaPlayer's onPlaying values are milliseconds and a percentage.
 */
package com.dradenor.yike.mvp.util.record.play;

public interface IPlayCallBack {

    /**
     * 播放器准备完成后调用
     */
    void onPrepared(int duration);

    /**
     * 播放开始
     */
    void onPlayStart(String url);

    /**
     * 播放停止
     */
    void onPlayStop(String url);

    /**
     * 播放进度
     */
    void onPlaying(long currentTime, int position);

    /**
     * 播放完成
     */
    void onPlayCompleted();

    /**
     * 播放出错
     */
    void onPlayError(int code, String msg);

    void onRelease();
}
