/*
 * Contract for a player service in which every method except release() and hasInit() takes an int
 * playerId, so one implementation can address several players. The methods cover init, attaching
 * and removing views, URLs and cover images, playback control, seeking, muting, capture, position
 * and duration queries, and speed. Events flow back through the IVideoPlayerCallback,
 * CounterCallBack and ICaptureCallBack registered for a given id.
 */
package com.dradenor.yike.mvp.plugin.videoplayer;

import android.view.View;
import android.view.ViewGroup;

public interface IVideoPlayer {
    int init(int playerId, String options);

    void prepare(int playerId, int type, String url);

    void start(int playerId, int type, String url);

    void start(int playerId, int type);

    void resume(int playerId);

    void pause(int playerId);

    void stop(int playerId);

    void release(int playerId);

    void release();

    View addVideoView(int playerId, ViewGroup container, VideoPlayerHelper.BizType bizType);

    void removeVideoView(int playerId);

    void setUrl(int playerId, String url);

    void setDefaultCover(int playerId, String icon);

    void setPauseImg(int playerId, String icon);

    void setCallBack(int playerId, IVideoPlayerCallback callBack);

    /**
     * There are three seek overloads: a long time, an int time, and a long time with an extra
     * boolean.
     */
    void seekToEx(int playerId, long time);
    void seekTo(int playerId, int time);

    void seekToEx(int playerId, long time, boolean min);

    /**
     *
     * @param playerId
     * @param isMute ；true 表示静音，false 表示有音
     */
    void muteAudio(int playerId, boolean isMute);

    /**
     * 截取屏幕
     *
     * @param playerId
     * @param filePath 指定保存的图片路径
     * @param callBack 回调
     */
    void capture(int playerId,String filePath, ICaptureCallBack callBack);

    int getCurrentPosition(int playerId);
    PlayStatus getStatus(int playerId);
    int getDuration(int playerId);
    void setCounterCallBack(int playerId,CounterCallBack callBack);

    /**
     *
     * @param playerId
     * @param playSpeed 0.5，1.0等
     */
    void setPlaySpeed(int playerId, float playSpeed);

    boolean hasInit();

    float getPlaySpeed(int playerId);
}
