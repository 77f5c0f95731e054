/*
 * Declares the play controller that other components fetch through ControllerProvider: it hands
 * out the main and avatar player views and offers playback control, position and speed queries,
 * listener registration and a position map update.
 */
package com.dradenor.yike.mvp.plugin.player;

import com.baidu.media.IComponentService;
import com.baidu.media.PlayerCallback;
import com.baidu.media.PlayerListenerAdapter;
import com.syronix.player.render.UnionPlayerView;

import java.util.Map;

public interface IPlayControllerComponentService extends IComponentService {

    public UnionPlayerView getMainPlayerView();

    /**
     * The avatar component adds the returned view into its own layout and checks it for null
     * first.
     */
    public UnionPlayerView getAvatarPlayerView();

    public void startPlay();

    public void resume();

    public void pause(boolean stopVideoRequest);

    public void seekTo(long startPlayTime);

    /**
     * Treated as milliseconds by callers: the avatar component divides this and
     * getInitStartPosition by 1000 and compares them as whole seconds.
     */
    public int getDurationOfMillionSecond();

    public int getCurrentPosition();

    public void isNeedDelay(boolean needDelay);

    public void dealPeopleTime(long systemTime);

    public boolean isPlaying();

    public long getComponentCurrentNtpTime();

    public void addVideoListener(PlayerListenerAdapter videoListener);

    public float getPlaySpeed();

    public int getInitStartPosition();

    /**
     * 获取缓存的播放倍速
     */
    public float getCachePlaySpeed();

    /**
     * 播放器是否播放完
     */
    public boolean hasLiveTwoPlayFinish();

    public void setPlaySpeed(float speed);

    public void capture(String path, PlayerCallback playerCallback);

    public void muteAudio(boolean mute);

    /**
     * 更新视频段映射。
     *
     * @param videoSliceMap key 为映射起点，value 为映射终点
     */
    void updateAiPositionMap(Map<Long, Long> videoSliceMap);

    void switchVideoDefinition(String streamKey);
}
